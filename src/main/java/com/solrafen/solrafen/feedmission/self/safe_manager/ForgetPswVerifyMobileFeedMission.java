/*
 * Starts the forgotten-password flow by POSTing only the phone number, under the key "phoneNum",
 * to the address from Constant.forgetPswVerifyMobile. The task is tagged with the request ID and
 * "visitResult".
 */
package com.solrafen.solrafen.feedmission.self.safe_manager;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class ForgetPswVerifyMobileFeedMission extends BaseFeedMission {
    public ForgetPswVerifyMobileFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 忘记密码（验证手机）
     */
    public void forgetPswVerifyMobile(int requestID, String phoneNum) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "visitResult");
        network.url = new Constant().forgetPswVerifyMobile();
        // This sender uses the key "phoneNum", while the bind, reset and code senders use
        // "mobileNum" for a phone number.
        network.keys = new String[]{"phoneNum"};
        network.values = new String[]{phoneNum};
        network.method = HttpMethod.POST;
        sendMessage(network);
    }
}
