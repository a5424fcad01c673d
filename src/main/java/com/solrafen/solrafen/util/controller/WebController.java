/*
 * Fetches the comment count for an item via WebFeedMission and, on success, pulls the commentCnt
 * field out of the JSON reply as a string.
 */
package com.solrafen.solrafen.util.controller;

import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.feedmission.WebFeedMission;

public class WebController extends BaseController {

    private static int REPLAY_COUNT = 9;
    private WebFeedMission mWebFeedMission;

    public WebController(HfhCommonActivity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here rather than at declaration, so getEvaluationNum only works once initData
        // has run.
        mWebFeedMission = new WebFeedMission(this);
    }

    public void getEvaluationNum(String id) {
        mWebFeedMission.getEvaluationNum(REPLAY_COUNT, id);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {

        // Only replies tagged 9 are read as comment counts; any other tag is handed to the base
        // handler.
        if (backTask.callInterface == REPLAY_COUNT) {
            return new JSON(object.toString()).getString("commentCnt");
        }
        return super.visitSuccess(object, backTask);
    }
}
