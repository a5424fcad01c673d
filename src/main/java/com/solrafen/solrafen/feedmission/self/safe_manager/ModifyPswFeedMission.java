/*
 * Changes the password by sending the old and new values under "oldPwd" and "newPwd" to
 * Constant.updatePsw, with the task tagged "visitResult". The method is not set, so the
 * NetworkTask default applies.
 */
package com.solrafen.solrafen.feedmission.self.safe_manager;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;

public class ModifyPswFeedMission extends BaseFeedMission {
    public ModifyPswFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 修改密码
     */
    public void modifyPsw(int requestID, String oldPsw, String newPsw) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "visitResult");
        network.url = new Constant().updatePsw();
        // The parameters are named Psw but the keys use Pwd; only the keys go into the request.
        network.keys = new String[]{"oldPwd", "newPwd"};
        network.values = new String[]{oldPsw, newPsw};
        sendMessage(network);
    }

}
