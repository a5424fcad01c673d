/*
 * Sends two shake-screen requests: a parameterless shake call whose BackTask names onVisitFail,
 * and a stock change call whose endpoint is whatever url the caller passes.
 */
package com.solrafen.solrafen.feedmission.home.shake;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;

public class ShakeFeedMission extends BaseFeedMission {
	public ShakeFeedMission(BaseController baseController) {
		super(baseController);
	}

	/**
	 * 摇一摇
	 */
	public void onShake(int what) {
		NetworkTask task = new NetworkTask();
		task.backTask = BackTask.build(what, "onVisitFail");
		task.url = Constant.getUrl("do=shakeStock");
		sendMessage(task);
	}


	public void ownChange(int what, String exchange, String ticker, String mode) {
		NetworkTask task = new NetworkTask();
		task.backTask = BackTask.build(what);
		// mode is used as the url as it stands, not passed through Constant, so the caller must
		// supply the full address.
		task.url = mode;
		task.keys = new String[] { "ticker", "exchange" };
		// Values follow the keys order, ticker before exchange, not the order of the method's
		// parameters.
		task.values = new String[] { ticker, exchange };
		sendMessage(task);
	}
}
