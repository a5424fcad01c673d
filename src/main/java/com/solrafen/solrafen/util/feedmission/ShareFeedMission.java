/*
 * Builds share-data requests and hands them off through the inherited sendMessage. Each request is
 * an HttpExecute.NetworkTask with parallel key and value arrays, an appapi URL from
 * Constant.getUrl, and a BackTask that pairs the caller's action code with the name
 * onSuccessShare. Because all three methods use that same name, callers tell the replies apart
 * only by the action code.
 */
package com.solrafen.solrafen.util.feedmission;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute;
import com.solrafen.solrafen.util.http.HttpUrl;

public class ShareFeedMission extends BaseFeedMission {

    public ShareFeedMission(BaseController baseController) {
        super(baseController);
    }

    /**
     * Requests the share data for one stock. The keys array and values array are matched by index,
     * so exchange goes with "exchange" and ticker goes with "ticker".
     */
    public void getOneStockInfo(String exchange, String ticker, int action) {
        HttpExecute.NetworkTask networkTask = new HttpExecute.NetworkTask();
        networkTask.keys = new String[]{"exchange", "ticker"};
        networkTask.values = new String[]{exchange, ticker};
        networkTask.backTask = BackTask.build(action, "onSuccessShare");
        networkTask.url = Constant.getUrl(HttpUrl.FHF_INDIVIDUAL_SHARE);
        sendMessage(networkTask);
    }

    /**
     * Requests the share data for a strategy, sending strategyID and type under matching keys.
     */
    public void getStrategy(String strategyID, String type, int action) {
        HttpExecute.NetworkTask networkTask = new HttpExecute.NetworkTask();
        networkTask.keys = new String[]{"strategyID", "type"};
        networkTask.values = new String[]{strategyID, type};
        networkTask.backTask = BackTask.build(action, "onSuccessShare");
        networkTask.url = Constant.getUrl(HttpUrl.FHF_STRATEGY_ID_SHARE);
        sendMessage(networkTask);
    }

    /**
     * Sets no keys or values, so the request carries only the endpoint's own query fragment.
     */
    public void getShareInfo(int action) {
        HttpExecute.NetworkTask networkTask = new HttpExecute.NetworkTask();
        networkTask.url = Constant.getUrl(HttpUrl.HFH_GET_SHARE_APP_INFO);
        networkTask.backTask = BackTask.build(action, "onSuccessShare");
        sendMessage(networkTask);
    }
}
