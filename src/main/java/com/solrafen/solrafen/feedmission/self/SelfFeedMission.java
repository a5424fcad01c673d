/*
 * Groups three requests: the P2P home data sent as POST, the account information, and a points
 * exchange that sends an "amount" parameter. Each method builds its own NetworkTask, tags it with
 * the request ID and its own name, and hands it to sendMessage. The three calls share no state in
 * this class.
 */
package com.solrafen.solrafen.feedmission.self;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class SelfFeedMission extends BaseFeedMission {
    public SelfFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 获取P2P的主页信息
     */
    public void getP2PHome(int requestID) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "visitSuccess");
        network.url = new Constant().getP2PHome();
        // Only the home request sets POST; the other two leave the method at the NetworkTask
        // default.
        network.method = HttpMethod.POST;
        sendMessage(network);
    }

    /**
     * 获取账户信息
     */
    public void getAccountInfo(int requestID) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "getAccountInfoSuccess");
        network.url = new Constant().getAccountInfo();
        sendMessage(network);
    }

    /**
     * 积分兑换
     */
    public void exchangeHuicoin(int requestID, String amount) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "exchangeHuicoinSuccess");
        network.url = new Constant().exchangeHuicoin();
        // The amount is a String, so any number formatting or validation must happen before this
        // call.
        network.keys = new String[]{"amount"};
        network.values = new String[]{amount};
        sendMessage(network);
    }
}
