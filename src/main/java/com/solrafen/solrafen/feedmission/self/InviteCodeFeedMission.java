/*
 * Submits an invitation code as the single "code" parameter and tags the task with the request ID
 * and "setCodeData".
 */
package com.solrafen.solrafen.feedmission.self;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;

public class InviteCodeFeedMission extends BaseFeedMission {
    public InviteCodeFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 发送数据
     *
     */
    public void sendInviteCode(String code, int requestID) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "setCodeData");
        // The endpoint comes from the static Constant.getUrl with the fragment
        // "do=invitationCode", not from a Constant instance method as in most other senders.
        network.url = Constant.getUrl("do=invitationCode");
        network.keys = new String[]{"code"};
        // A null or empty code is passed through unchanged, with no check here.
        network.values = new String[]{code};
        sendMessage(network);
    }
}
