/*
 * Sets a new login password by POSTing a code and the new password to Constant.resetLoginPsw, with
 * the task tagged "visitResult". Unlike ResetPasswordFeedmission, it takes no phone number.
 */
package com.solrafen.solrafen.feedmission.self.safe_manager;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class ResetPswFeedMission extends BaseFeedMission {
    public ResetPswFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 修改登录密码（忘记密码）
     */
    public void resetLoginPsw(int requestID, String code, String password) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "visitResult");
        network.url = new Constant().resetLoginPsw();
        // The password goes under the key "password", not "newPwd" as in the other password
        // senders.
        network.keys = new String[]{"code", "password"};
        network.values = new String[]{code, password};
        network.method = HttpMethod.POST;
        sendMessage(network);
    }

}
