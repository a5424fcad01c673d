/*
 * Sends a new nickname as the single parameter "newNickname" to the URL from
 * Constant.changeNickname. The task is tagged with the request ID and "changeNicknameSuccess". The
 * method is left at the NetworkTask default, unlike the senders here that set POST.
 */
package com.solrafen.solrafen.feedmission.self;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;

public class ModifyNickNameFeedMission extends BaseFeedMission {
    public ModifyNickNameFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 发送数据
     */
    public void changeNickname(int requestID, String newNickname) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "changeNicknameSuccess");
        network.url = new Constant().changeNickname();
        network.keys = new String[]{"newNickname"};
        // The nickname is sent as given, with no trimming or length check before dispatch.
        network.values = new String[]{newNickname};
        sendMessage(network);
    }
}
