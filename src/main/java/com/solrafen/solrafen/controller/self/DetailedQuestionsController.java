/*
 * Loads one list of detailed common questions from a url the caller gives and turns the reply into
 * DetailedQuestionsModel objects. getData stores the url in mUrl and asks for the first page. The
 * overridden getListInfo runs the base paging step and then sends the request through
 * DetailedQuestionsFeedMission with that url. visitSuccess takes the list part of the reply with
 * getList and parses it with Gson.
 */
package com.solrafen.solrafen.controller.self;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.feedmission.self.DetailedQuestionsFeedMission;
import com.solrafen.solrafen.model.self.DetailedQuestionsModel;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：详细常见问题
 */
public class DetailedQuestionsController extends BaseController {

    /**
     * getListInfo reads this on every call, so each page request uses the url from the last
     * getData.
     */
    public String mUrl;

    public DetailedQuestionsController(HfhCommonActivity hfhCommonActivity,
            FhfOperationListView fhfOperationListView) {
        super(hfhCommonActivity, fhfOperationListView);
    }


    /**
     * 获取数据
     */

    public void getData(String url) {
        mUrl = url;
        // Starts at PAGE_START with the list view's page size, and passes call code 1 on to the
        // feed mission.
        getListInfo(PAGE_START, mFhfOperationListView.getPageNumber(), 1);
    }

    @Override
    protected void getListInfo(int page, int pageNumber, int call) {
        super.getListInfo(page, pageNumber, call);
        new DetailedQuestionsFeedMission(this).getDetailedQuestionsInfo(call, mUrl);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        // Logs the raw reply before parsing.
        SystemUtil.printlnInfo(object.toString());
        String list = getList(object.toString());
        List<DetailedQuestionsModel> dataList;
        // A missing or empty list part gives an empty ArrayList. So does JSON that Gson parses to
        // null. A successful parse therefore never hands back null.
        if (list != null && list.length() != 0) {
            Type type = new TypeToken<List<DetailedQuestionsModel>>() {
            }.getType();
            Gson gson = new Gson();
            dataList = gson.fromJson(list, type);
            if (dataList == null) {
                dataList = new ArrayList<DetailedQuestionsModel>();
            }
        } else {
            dataList = new ArrayList<DetailedQuestionsModel>();
        }
        return dataList;
    }
}
