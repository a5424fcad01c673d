/*
 * Resets a password with four index-paired parameters: the phone number, the verification code,
 * the new password and a kind string. They go to Constant.resetPsw, and the task is tagged
 * "visitResult".
 */
package com.solrafen.solrafen.feedmission.self.safe_manager;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;

public class ResetPasswordFeedmission extends BaseFeedMission {
    public ResetPasswordFeedmission(BaseController controller) {
        super(controller);
    }

    /**
     * 重置密码
     */
    public void resetPsw(int requestID, String mobileNum, String verificationCode, String newPwd, String kind) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "visitResult");
        network.url = new Constant().resetPsw();
        // The four keys and four values must stay in the same order; kind is a plain String whose
        // allowed values this code does not check.
        network.keys = new String[]{"mobileNum", "verificationCode", "newPwd", "kind"};
        network.values = new String[]{mobileNum, verificationCode, newPwd, kind};
        sendMessage(network);
    }

}
