/*
 * Loads the common-question categories and returns the children of the category whose catid is "6"
 * as ProblemAllModel objects. getData requests the first page. getListInfo runs the base paging
 * step, then sends the request through ProblemFeedMission with the call code. visitSuccess takes
 * the category part through getCate, walks its entries with next, and parses the "arrchildids" of
 * the first entry whose catid is "6" using Gson.
 */
package com.solrafen.solrafen.controller.self;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.feedmission.self.ProblemFeedMission;
import com.solrafen.solrafen.model.self.ProblemAllModel;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：常见问题
 */
public class ProblemsController extends BaseController {

    public ProblemsController(HfhCommonActivity hfhCommonActivity,
            FhfOperationListView fhfOperationListView) {
        super(hfhCommonActivity, fhfOperationListView);
    }


    /**
     * 获取数据
     */
    public void getData() {
        getListInfo(PAGE_START, mFhfOperationListView.getPageNumber(), 1);
    }

    @Override
    protected void getListInfo(int page, int pageNumber, int call) {
        super.getListInfo(page, pageNumber, call);
        new ProblemFeedMission(this).getProblemAllInfo(call);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        String o = object.toString();
        String cate = getCate(o);
        JSON jsonObject = new JSON(cate);
        List<ProblemAllModel> dataList;
        // Each entry is reread as its own JSON object from jsonObject.toString() so its fields can
        // be read.
        while (jsonObject.next()) {
            JSON json = new JSON(jsonObject.toString());
            String str = json.getString("catid");
            // Only the first matching category is used, and a null parse becomes an empty list.
            if (str.equals("6")) {
                String s = json.getString("arrchildids");
                Type type = new TypeToken<List<ProblemAllModel>>() {
                }.getType();
                Gson gson = new Gson();
                dataList = gson.fromJson(s, type);
                if (dataList == null) {
                    dataList = new ArrayList<ProblemAllModel>();
                }
                return dataList;
            }
        }
        // When no category has catid "6", the result comes from the base visitSuccess instead of a
        // list.
        return super.visitSuccess(object, backTask);
    }
}
