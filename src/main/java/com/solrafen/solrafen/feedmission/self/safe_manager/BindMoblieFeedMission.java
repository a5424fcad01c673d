/*
 * Binds a phone number by POSTing the number and a verification code, with the task tagged by the
 * caller's request ID and "visitResult".
 */
package com.solrafen.solrafen.feedmission.self.safe_manager;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class BindMoblieFeedMission extends BaseFeedMission {
    public BindMoblieFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 绑定手机
     */
    public void bindModile(int requestID, String mobileNum, String verificationCode) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "visitResult");
        network.url = new Constant().bindMobile();
        // Keys and values pair by index: mobileNum first, then verificationCode.
        network.keys = new String[]{"mobileNum", "verificationCode"};
        network.values = new String[]{mobileNum, verificationCode};
        network.method = HttpMethod.POST;
        sendMessage(network);
    }
}
