/*
 * Sends a request for the market comment count through the inherited sendMessage. The reply is
 * tagged with the caller's action code and the name onCommentCnt.
 */
package com.solrafen.solrafen.util.feedmission;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute;
import com.solrafen.solrafen.util.http.HttpUrl;

public class WebFeedMission extends BaseFeedMission{
    public WebFeedMission(BaseController baseController) {
        super(baseController);
    }

    /**
     * The task gets only a URL and a BackTask; no keys or values are set on it.
     */
    public void getEvaluationNum(int ACTION_ONE, String id) {
        HttpExecute.NetworkTask visitNum = new HttpExecute.NetworkTask();
        visitNum.url = Constant.getUrl(HttpUrl.FHF_MARKET_NUM);
        visitNum.backTask = BackTask.build(ACTION_ONE,"onCommentCnt");
        sendMessage(visitNum);
    }
}
