/*
 * Submits a new bank card as three index-paired parameters: the holder name, the card number and
 * the bank address. They go to Constant.addBankCard without a method being set, and the task is
 * tagged with the request ID and "visitResult".
 */
package com.solrafen.solrafen.feedmission.self.safe_manager;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;

public class AddBankCardFeedMission extends BaseFeedMission {
    public AddBankCardFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 添加银行卡
     */
    public void addBankCard(int requestID, String name, String cardNum, String bankAddr) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "visitResult");
        network.url = new Constant().addBankCard();
        // The key order must match the value order: name, cardNum, bankAddr.
        network.keys = new String[]{"name", "cardNum", "bankAddr"};
        network.values = new String[]{name, cardNum, bankAddr};
        sendMessage(network);
    }
}
