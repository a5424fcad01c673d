/*
 * Submits a name and an ID card number for verification by POST to Constant.verifyIDCard, with the
 * task tagged by the request ID and "onSuccess". Both values are sent as given, with no format
 * check on the ID number before dispatch.
 */
package com.solrafen.solrafen.feedmission.self.safe_manager;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class VerifyIDCardFeedMission extends BaseFeedMission {
    public VerifyIDCardFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 验证身份证
     */
    public void verifyIDCard(int requestID, String name, String idCard) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "onSuccess");
        network.url = new Constant().verifyIDCard();
        // The name and idCard keys pair by index with the values on the next line.
        network.keys = new String[]{"name", "idCard"};
        network.values = new String[]{name, idCard};
        network.method = HttpMethod.POST;
        sendMessage(network);
    }

}
