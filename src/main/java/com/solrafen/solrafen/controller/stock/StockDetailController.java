/*
 * Sends "add to browse history" requests for a stock and keeps them quiet: visitStart skips the
 * base start handling for that request's code and passes every other code to super.visitStart.
 */
package com.solrafen.solrafen.controller.stock;

import com.solrafen.solrafen.feedmission.stock.StockDetailFeedMission;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;

public class StockDetailController extends BaseController {
	
	// 添加浏览历史请求的接口编号
	private final int ADD_HISTORY_STOCK = 10;

	public StockDetailController(HfhCommonActivity activity) {
		super(activity);
	}
	
	public void addHistoryStock(String exchange, String ticker) {
		new StockDetailFeedMission(this).addHistoryStock(exchange, ticker, ADD_HISTORY_STOCK);
	}

	@Override
	public void visitStart(BackTask backTask) {
		// Only the history request returns early here, so only it bypasses BaseController's start
		// handling.
		if (backTask.callInterface == ADD_HISTORY_STOCK) {
			return;
		}
		super.visitStart(backTask);
	}

}
