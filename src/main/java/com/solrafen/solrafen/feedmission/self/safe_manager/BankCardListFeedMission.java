/*
 * Offers two ways to fetch bank card data, and neither sends parameters. getBankCardList POSTs to
 * a URL the caller supplies and tags the task with the request ID alone. bankCardList uses the
 * fixed Constant.getBankCardList address with the name "bankCardListSuccess".
 */
package com.solrafen.solrafen.feedmission.self.safe_manager;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class BankCardListFeedMission extends BaseFeedMission {
    public BankCardListFeedMission(BaseController controller) {
        super(controller);
    }

    /**
     * 获取银行卡列表
     */
    public void getBankCardList(int requestID,String url) {
        NetworkTask network = new NetworkTask();
        // Only the request ID is given here; no callback name is supplied, unlike bankCardList
        // below.
        network.backTask = BackTask.build(requestID);
        network.url = url;
        network.method=HttpMethod.POST;
        sendMessage(network);
    }
    /**
     * 银行列表
     */
    public void bankCardList(int requestID) {
        NetworkTask network = new NetworkTask();
        network.backTask = BackTask.build(requestID, "bankCardListSuccess");
        network.url = new Constant().getBankCardList();
        sendMessage(network);
    }
}
