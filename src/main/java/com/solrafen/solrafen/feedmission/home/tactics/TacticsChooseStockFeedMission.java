/*
 * Sends one POST request to pay for a strategy set, with setID and classifiedID as parameters,
 * reporting back under the caller's what code through payStrategysetSuccess.
 */
package com.solrafen.solrafen.feedmission.home.tactics;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class TacticsChooseStockFeedMission extends BaseFeedMission {

    public TacticsChooseStockFeedMission(BaseController baseController) {
        super(baseController);
    }

    /**
     * 支付策略
     *
     * @param what
     */
    public void payStrategyset(int what, String setID, String classifiedID) {
        NetworkTask task = new NetworkTask();
        task.backTask = BackTask.build(what, "payStrategysetSuccess");
        // isToast is set on the object build has just created, so this line must follow the build
        // call; since each call builds a new BackTask, the flag is off for this request only.
        task.backTask.isToast = false;
        task.url = new Constant().payStrategyset();
        task.keys = new String[]{"setID", "classifiedID"};
        task.values = new String[]{setID, classifiedID};
        // POST is set explicitly; the other methods in this package, apart from
        // getInformationList, leave the method unset and use NetworkTask's default.
        task.method = HttpMethod.POST;
        sendMessage(task);
    }

}
