/*
 * Requests the account profile from the URL given by Constant.getAccountProfile, sending no
 * parameters and leaving the HTTP method at the NetworkTask default. The task is tagged with the
 * request ID and "getAccountProfileSuccess".
 */
package com.solrafen.solrafen.feedmission.self;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;

public class AccountProfileFeedMission extends BaseFeedMission {
    public AccountProfileFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 获取账户信息
     */
    public void getAccountProfile(int requestID) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "getAccountProfileSuccess");
        // No keys or values are set, so nothing beyond the address is supplied by this method.
        network.url = new Constant().getAccountProfile();
        sendMessage(network);
    }
}
