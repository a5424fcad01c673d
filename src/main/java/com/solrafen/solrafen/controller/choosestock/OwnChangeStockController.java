/*
 * Drives the favourites screen, which joins two lists. getFavouriteList sets mTagApi to 1 and
 * starts the base list load. visitSuccess adds a title row and a column header row to the
 * favourites, then merges in the history rows held by a second controller, which it creates once
 * and asks for a new first history page. getHistoryList sets mTagApi to 2. On a non-empty first
 * page, visitSuccess swaps out the previous history rows in the list view, adds its own title and
 * header, and keeps the result for merging. Add and remove calls use their own call codes and
 * return true.
 */
package com.solrafen.solrafen.controller.choosestock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.feedmission.choosestock.OwnChangeStockFeedMission;
import com.solrafen.solrafen.model.choosestock.HistorySeeStoryModel;
import com.solrafen.solrafen.model.choosestock.OwnChangeStockModel;
import com.solrafen.solrafen.model.favouritelist.FavouriteModel;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.interfaceview.FhfOperationRemindView;
import com.solrafen.solrafen.util.system.ContextManager;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;
import com.solrafen.solrafen.view.choosestock.OwnChangeStockListView;

import java.util.ArrayList;
import java.util.List;

public class OwnChangeStockController extends BaseController {
    /**
     * Call codes passed as callInterface so visitSuccess can tell add and remove replies apart
     * from list replies.
     */
    public static final int ADD_FAVOURITE_LIST = 888;
    public static final int REMOVE_FAVOURITE_LIST = 666;
    public static final int FAVOURITE_LIST = 999;
    private OwnChangeStockFeedMission mOwnChangeStockFeedMission;
    /**
     * Title row for the favourites list, built on the first non-empty reply and reused for later
     * ones.
     */
    private FavouriteModel mFavouriteModel = null;
    /**
     * History title row, built once; the field is typed as OwnChangeStockModel, so it is cast back
     * when inserted.
     */
    private OwnChangeStockModel mHistoryOperationModel;
    /**
     * Last non-empty first page of history, header rows included, kept so the next first page can
     * remove these rows from the list view.
     */
    private List<HistorySeeStoryModel> mOwnChangeStockModels;
    /**
     * Second controller sharing this one's views, used only to load history; created on the first
     * favourites reply that has a list view.
     */
    private OwnChangeStockController mOwnChangeStockController;

    public OwnChangeStockController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);

    }

    public OwnChangeStockController(FhfOperationRemindView fhfFrameLayout) {
        super(fhfFrameLayout);
    }

    public OwnChangeStockController(FhfOperationRemindView fhfFrameLayout, FhfOperationListView fhfOperationListView) {
        super(fhfFrameLayout, fhfOperationListView);

    }

    public OwnChangeStockController(FhfOperationRemindView fhfFrameLayout,
                                    FhfOperationListView fhfOperationListView,
                                    Object methodObj
    ) {
        super(fhfFrameLayout, fhfOperationListView,methodObj);

    }

    public OwnChangeStockController(Object mainActivity, HfhCommonActivity hfhCommonActivity) {
        super(mainActivity,hfhCommonActivity);

    }



    @Override
    protected void initData() {
        super.initData();
        // Used for list fetches only; add and remove each build their own new mission.
        mOwnChangeStockFeedMission = new OwnChangeStockFeedMission(this);
    }

    public void getFavouriteList(){
        // mTagApi picks the endpoint in getListInfo and the parsing in visitSuccess, so it is set
        // before the load starts; 1 means favourites.
        mTagApi = 1;

        this.getStartListData(null);

    }

    public void getHistoryList(){
        mTagApi = 2;
        // Resets to the first page and calls getListInfo directly with callInterface 3, skipping
        // getStartListData. It needs a non-null list view because the page number is read, and
        // with mPage at PAGE_START the reply gets headers.
        mPage = PAGE_START;

        getListInfo(mPage, mFhfOperationListView.getPageNumber(), 3);
    }
    public void removeFavouriteList(String ticker,String exchange) {
        // visitSuccess answers true for the REMOVE_FAVOURITE_LIST reply; addFavouriteList works
        // the same way with ADD_FAVOURITE_LIST.
        new OwnChangeStockFeedMission(this).removeFavouriteList(REMOVE_FAVOURITE_LIST,ticker,exchange);
    }
    public void addFavouriteList(String ticker,String exchange){
        new OwnChangeStockFeedMission(this).addFavouriteList(ADD_FAVOURITE_LIST,ticker,exchange);
    }

    @Override
    protected void getListInfo(int position, int pageNumber, int callInterface) {
        super.getListInfo(position, pageNumber, callInterface);
        // For favourites the given call code is passed on. For history, callInterface 2 sends no
        // request, and any other value requests with code 3 and a fixed page size of 20, ignoring
        // pageNumber.
        if (mTagApi == 1){
            mOwnChangeStockFeedMission.getFavouriteList(callInterface);
        }else if (mTagApi == 2){
            if (callInterface != 2){
                mOwnChangeStockFeedMission.getHistoryList(3,position,20);
            }
        }
    }
    @Override
    public Object visitSuccess(Object getObj, BackTask backTask) {


        // Replies that isGetList rejects, and list replies whose mTagApi is neither 1 nor 2, fall
        // through to the switch at the end.
        if (isGetList(backTask)){
            if (mTagApi == 1){
                List<OwnChangeStockModel> ownChangeStockModels = new ArrayList<>();
                List<FavouriteModel> favouriteModels = new MyGson().fromJson(getObj.toString(),new TypeToken<List<FavouriteModel>>() {}.getType());
                // With no list view (ZiXuanFragment) the plain favourites go to getFavoriteListSuccess.
                if (mFhfOperationListView == null) {
                    invokeMethod("getFavoriteListSuccess", favouriteModels);
                    return null;
                }
                // An empty favourites list becomes a single add-stock row, with no title or header
                // rows.
                if (favouriteModels.size() == 0){
                    FavouriteModel favouriteModel = new FavouriteModel();
                    favouriteModel.setType(OwnChangeStockListView.LIST_ADD_STOCK);
                    favouriteModels.add(favouriteModel);
                }else {
                    if (mFavouriteModel == null){
                        mFavouriteModel = new FavouriteModel();
                        mFavouriteModel.setTitleLeftName(ContextManager.getString(R.string.hfh_own_change_stock));
                        mFavouriteModel.setTitleRightName(ContextManager.getString(R.string.hfh_editor));
                        mFavouriteModel.setType(OwnChangeStockListView.LIST_OPERATION_TITLE);
                    }
                    // The title goes at index 0 and the column header at index 1, so stock rows
                    // start at index 2.
                    favouriteModels.add(0,mFavouriteModel);

                    // Five header columns, each holding one or two labels; the last column has
                    // one.
                    List<List<String>> titles = new ArrayList<>();
                    String[] a = {"股票","代码"};
                    add(titles,a);

                    String[] b = {"现价","日涨价"};
                    add(titles,b);

                    String[] c = {"关注价","累计跌价"};
                    add(titles,c);

                    String[] d = {"最高价","最高涨跌"};
                    add(titles,d);

                    String[] e = {"来源策略"};
                    add(titles,e);

                    FavouriteModel favouriteModel = new FavouriteModel();
                    favouriteModel.setType(OwnChangeStockListView.LIST_STOCK_TITLE);
                    favouriteModel.setTitles(titles);
                    favouriteModels.add(1,favouriteModel);
                }

                // Favourite rows are copied first and history rows after them, so history always
                // follows favourites.
                for (int i = 0 ; i < favouriteModels.size();i++){
                    ownChangeStockModels.add(favouriteModels.get(i));
                }

                // On the first reply the second controller doesn't exist yet, so no history is
                // merged; history rows appear from a later favourites reply on.
                if (mOwnChangeStockController != null && mOwnChangeStockController.getOwnChangeStockModels() != null){
                    List<HistorySeeStoryModel> historySeeStoryModels = mOwnChangeStockController.getOwnChangeStockModels();
                    for (int i = 0 ; i < historySeeStoryModels.size();i++){
                        ownChangeStockModels.add(historySeeStoryModels.get(i));
                    }
                }

                // Every favourites reply starts a fresh first-page history load on the shared list
                // view.
                if (mOwnChangeStockController == null)
                    mOwnChangeStockController = new OwnChangeStockController(mFhfOperationRemindView,mFhfOperationListView);
                mOwnChangeStockController.getHistoryList();
                return ownChangeStockModels;

            }else if (mTagApi == 2){
                // History replies carry the rows under data and the column labels under title.
                JSON json = new JSON(getObj.toString());
                List<HistorySeeStoryModel> historySeeStoryModels = new MyGson().fromJson(json.getString("data"),new TypeToken<List<HistorySeeStoryModel>>() {}.getType());
                // Empty replies and later pages are returned unchanged, so an empty first page
                // leaves mOwnChangeStockModels holding the previous rows.
                if (historySeeStoryModels.size() == 0 || mPage != PAGE_START){
                    return historySeeStoryModels;
                }else {
                    // Removes the previous first page's rows, headers included, from the list view
                    // before the new ones replace them.
                    if (mOwnChangeStockModels != null)
                        mFhfOperationListView.removes(mOwnChangeStockModels);
                    if (mHistoryOperationModel == null){
                        mHistoryOperationModel = new HistorySeeStoryModel();
                        mHistoryOperationModel.setTitleLeftName(ContextManager.getString(R.string.hfh_too_new_see));;
                        mHistoryOperationModel.setType(OwnChangeStockListView.LIST_OPERATION_TITLE);
                    }
                    // Same layout as favourites: title at index 0 and the header built from the
                    // title labels at index 1.
                    historySeeStoryModels.add(0,(HistorySeeStoryModel)mHistoryOperationModel);
                    List<String> titles = new Gson().fromJson(json.getString("title"),new TypeToken<List<String>>() {}.getType());
                    HistorySeeStoryModel historySeeStoryModel = new HistorySeeStoryModel();
                    historySeeStoryModel.setTitles(titles);
                    historySeeStoryModel.setType(OwnChangeStockListView.LIST_HISTORY_STOCK_TITLE);
                    historySeeStoryModels.add(1,historySeeStoryModel);

                    // Kept for removal on the next first page and for merging by the owning
                    // controller.
                    mOwnChangeStockModels = historySeeStoryModels;
                    return historySeeStoryModels;

                }
            }
        }

        // Add and remove replies return true whatever their payload; any other call code returns
        // null.
        switch (backTask.callInterface){
            case REMOVE_FAVOURITE_LIST :
                return true;
            case ADD_FAVOURITE_LIST :
                return true;
            default:
                return null;
        }
    }

    /**
     * Copies the labels into a new list and appends it as one header column; an empty array
     * appends an empty column.
     */
    public void add(List<List<String>> titles , String[] arr){
        List<String> list = new ArrayList<>();
        for (int i = 0 ; i<arr.length;i++){
            list.add(arr[i]);
        }
        titles.add(list);
    }

    /**
     * Null until this controller has handled a non-empty first page of history.
     */
    public List<HistorySeeStoryModel> getOwnChangeStockModels() {
        return mOwnChangeStockModels;
    }
}
