/*
 * Loads the home screen's lists and side data: a stock list, strategy lists, an advert URL and
 * new-analysis data, each through a fresh HomeFeedMission. The inherited mTagApi selects which
 * list getListInfo fetches (0 typed stock list, 1 my strategies, 2 hot strategies, 3 home stock
 * list), and visitSuccess uses the same mTagApi to parse list replies. Analysis and advert replies
 * are recognised first by their callInterface codes.
 */
package com.solrafen.solrafen.controller.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.feedmission.home.HomeFeedMission;
import com.solrafen.solrafen.model.home.NewAnalysisModel;
import com.solrafen.solrafen.model.home.home.HomeBestStockModel;
import com.solrafen.solrafen.model.home.home.HomeListModel;
import com.solrafen.solrafen.model.home.home.HomeModel;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.interfaceview.FhfOperationRemindView;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

import java.lang.reflect.Type;
import java.util.List;

public class HomeController extends BaseController {

    /**
     * Request code for the advert URL; visitSuccess checks it, and GET_NEW_ANALYSIS, before
     * mTagApi, so these replies are never parsed as a list.
     */
    public static final int NEWS = 666;
    private static int GET_STOCK_RECOMMEND = 5;
    private static int GET_NEW_ANALYSIS = 10;
    /**
     * Type sent with the deprecated stock list request; stays -1 until getStockList(int) sets it.
     */
    private int mPramsType = -1;
    private OnSetDataViewListener mOnSetDataViewListener;


    public HomeController(FhfOperationRemindView frameLayout) {
        super(frameLayout);
    }

    public HomeController(FhfOperationRemindView frameLayout, FhfOperationListView finalRefreshListView) {
        super(frameLayout, finalRefreshListView);
    }
    public HomeController(FhfOperationRemindView frameLayout, FhfOperationListView fhfOperationListView,
                          Object methodObj) {
        super(frameLayout, fhfOperationListView, methodObj);
    }

    /**
     * New-analysis requests skip the base class start handling; all other codes go through it.
     */
    @Override
    public void visitStart(BackTask task) {
        if (task.callInterface != GET_NEW_ANALYSIS) {
            super.visitStart(task);
        }
    }

    @Deprecated
    public void getStockList(int type) {
        mPramsType = type;
        mTagApi = 0;
        getListInfo(PAGE_START, mFhfOperationListView.getPageNumber(), 1);
    }

    public void setOnSetDataViewListener(OnSetDataViewListener onSetDataViewListener) {
        mOnSetDataViewListener = onSetDataViewListener;
    }

    /**
     * Returns this so calls can be chained; the load goes through the base getStartListData with
     * mTagApi set to 3.
     */
    public HomeController getStockList() {
        mTagApi = 3;
        getStartListData(null);
        return this;
    }

    /**
     * A stored analysis time is sent when present, otherwise "0", so a time value is always
     * passed.
     */
    public void getNewAnalysis() {
        String time = UserInfoData.getNewAnalysisTime();
        if (time == null || time.length() == 0) {
            time = "0";
        }
        new HomeFeedMission(this).getNewAnalysis(time, GET_NEW_ANALYSIS);

    }


    /**
     * mTagApi is set before getListInfo because getListInfo reads it to pick the request.
     */
    public void getMyStrategyList() {
        mTagApi = 1;
        getListInfo(PAGE_START, mFhfOperationListView.getPageNumber(), 1);
    }

    @Deprecated
    public void getHotStrategyList() {
        mTagApi = 2;
        getListInfo(PAGE_START, mFhfOperationListView.getPageNumber(), 1);
    }

    public void getADUrl() {
        new HomeFeedMission(this).getADUrl(NEWS);
    }

    @Override
    protected void getListInfo(int pageStar, int pageNumber, int callInterface) {
        super.getListInfo(pageStar, pageNumber, callInterface);
        // For the home stock list, a call with callInterface 2 also fetches the advert URL before
        // the list request.
        if (mTagApi == 3) {
            if (callInterface == 2) {
                getADUrl();
            }
            new HomeFeedMission(this).getStockList(callInterface);
        } else {
            // a refresh on a list that already has items is loaded as a footer load
            if (callInterface == 1) {
                // For example, a refresh with callInterface 1 on a list holding five rows goes out
                // as 2, while an empty or absent list keeps 1.
                if (mFhfOperationListView != null && mFhfOperationListView.getSize() > 0) {
                    callInterface = 2;
                }
            }
            if (mTagApi == 0) {
                new HomeFeedMission(this).getStockList(callInterface, mPramsType);
            } else if (mTagApi == 1) {
                new HomeFeedMission(this).getMyStrategyList(callInterface);
            } else if (mTagApi == 2) {
                new HomeFeedMission(this).getHotStrategyList(callInterface);
            }
        }


    }

    /**
     * Analysis replies become a NewAnalysisModel and advert replies a JSON object; other replies
     * are parsed by the current mTagApi.
     */
    @Override
    public Object visitSuccess(Object callBackListModel, BackTask task) {

        Object models = null;
        if (task.callInterface == GET_NEW_ANALYSIS) {

            models = new MyGson().fromJson(callBackListModel.toString(), NewAnalysisModel.class);
        } else if (task.callInterface == NEWS) {

            models = new JSON(callBackListModel.toString());
        } else if (mTagApi == 3) {
            // The home reply carries a title string and main data; the title goes raw to the
            // listener and is also parsed as a JSON array of strings for the key titles of a
            // type-1 header model.
            HomeListModel homeList = new MyGson().fromJson(callBackListModel.toString(), HomeListModel.class);
            if (mOnSetDataViewListener != null) {
                mOnSetDataViewListener.setData(homeList.getTitle());
            }
            HomeBestStockModel bestStockModel = new HomeBestStockModel();
            bestStockModel.setType(1).setKeyTitles(new Gson().<List<String>>fromJson(homeList.getTitle(),
                    new TypeToken<List<String>>() {
                    }.getType()));

            // Emptiness is read before the header is inserted: three rows become the header plus
            // three, while no rows become the header plus a type-2 row.
            boolean empty = (homeList.getMainData().size() == 0);
            homeList.getMainData().add(0, bestStockModel);
            if (empty) {
                homeList.getMainData().add(1, (HomeBestStockModel) new HomeBestStockModel().setType(2));
            }

            models = homeList.getMainData();

        } else {
            // Lists for mTagApi 0, 1 and 2 are parsed straight into HomeModel items.
            Type type = new TypeToken<List<HomeModel>>() {
            }.getType();
            models = new MyGson().fromJson(callBackListModel.toString(), type);
        }
        return models;
    }

}
