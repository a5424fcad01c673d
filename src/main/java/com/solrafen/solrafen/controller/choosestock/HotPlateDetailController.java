/*
 * Loads the stock list for one hot plate. getHotPlateList stores the plate code and starts the
 * base list load with the key code. Each page fetch then passes mParams, mCode, position and page
 * size to the feed mission. visitSuccess parses the stockData array and, for any callInterface
 * other than 3, puts a header row at index 0.
 */
package com.solrafen.solrafen.controller.choosestock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.feedmission.choosestock.HotPlateDetailFeedMission;
import com.solrafen.solrafen.model.choosestock.HotPlateDetailModel;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

import java.util.List;

public class HotPlateDetailController extends BaseController{
    private HotPlateDetailFeedMission mHotPlateDetailFeedMission;
    /**
     * Empty until getHotPlateList runs, so a fetch before that sends an empty code.
     */
    private String mCode = "";


    public HotPlateDetailController(HfhCommonActivity hfhCommonActivity,
                                    FhfOperationListView fhfOperationListView) {
        super(hfhCommonActivity,fhfOperationListView);

    }

    @Override
    protected void initData() {
        super.initData();
        mHotPlateDetailFeedMission = new HotPlateDetailFeedMission(this);

    }

    public void getHotPlateList(String keyCode,String code){
        // getListInfo reads mCode, so it is stored before the list load starts.
        mCode = code;

        this.getStartListData(keyCode);
    }

    @Override
    protected void getListInfo(int position, int pageNumber, int callInterface) {
        super.getListInfo(position, pageNumber, callInterface);
        // Page position and size come from the base paging, and mCode is whatever the last
        // getHotPlateList call stored.
        mHotPlateDetailFeedMission.getHotPlateDetailList(callInterface,mParams.toString(),mCode,position,pageNumber);

    }

    @Override
    public Object visitSuccess(Object getObj, BackTask backTask) {
        JSON json = new JSON(getObj.toString());
        String dataStr = json.getString("stockData");
        List<HotPlateDetailModel> hotPlateDetailModels =  new MyGson().fromJson(dataStr,new TypeToken<List<HotPlateDetailModel>>() {}.getType());

        // callInterface 3 returns stock rows only; every other value gets a type 1 header row
        // first.
        if (backTask.callInterface != 3){
            String titleStr = json.getString("title");
            Gson gson = new Gson();
            // The title field is a JSON string array parsed with plain Gson into the header's key
            // titles, and inserting at index 0 puts it ahead of the stocks.
            hotPlateDetailModels.add(0,(HotPlateDetailModel) new HotPlateDetailModel().setType(1).setKeyTitles(gson.fromJson(titleStr,new TypeToken<List<String>>(){}.getType() )));
        }


        return hotPlateDetailModels;
    }
}
