package com.solrafen.solrafen.feedmission.stock;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute;

public class StockDetailFeedMission extends BaseFeedMission {
	public StockDetailFeedMission(BaseController mController) {
		super(mController);
	}


	/**
	 * Records a stock the user has browsed via the addStockBrowsing command. keys and values pair
	 * by index, so their order must stay aligned.
	 */
	public void addHistoryStock(String exchange, String ticker,int finalBackCall) {
		HttpExecute.NetworkTask networkTask = new HttpExecute.NetworkTask();
		networkTask.backTask = BackTask.build(finalBackCall);
		networkTask.keys = new String[]{"exchange", "ticker"};
		networkTask.values = new String[]{
				exchange,
				ticker
		};
		networkTask.url = Constant.getUrl("do=userExtra&cmd=addStockBrowsing");

		sendMessage(networkTask);
	}
}
