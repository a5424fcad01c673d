/*
 * Requests a verification code by POSTing the phone number under "mobileNum" together with a kind
 * string. The task is tagged with the request ID and "onSuccess". The mobileNum key matches the
 * one used by the bind and reset senders.
 */
package com.solrafen.solrafen.feedmission.self.safe_manager;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 发送验证码
 */

public class SendMsgFeedMission extends BaseFeedMission {
    public SendMsgFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 发送验证码
     */
    public void sendMsg(int requestID, String mobile, String kind) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "onSuccess");
        network.url = new Constant().getVerifyCode();
        // kind is forwarded unchanged as a String, so the caller must supply whatever value the
        // endpoint expects.
        network.keys = new String[]{"mobileNum", "kind"};
        network.values = new String[]{mobile, kind};
        network.method = HttpMethod.POST;
        sendMessage(network);
    }
}
