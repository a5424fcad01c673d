/*
 * Sends the favourite-list and browse-history requests: fetch favourites, add one, remove one, and
 * fetch history by page. Both fetches are throttled through per-instance timestamps. A call within
 * 1000 ms (favourites) or 500 ms (history) of the last one sent is dropped silently and gets no
 * reply, so only repeated calls on the same instance are throttled.
 */
package com.solrafen.solrafen.feedmission.choosestock;

import android.content.Context;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute;
import com.solrafen.solrafen.util.system.ContextManager;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Date;

public class OwnChangeStockFeedMission extends BaseFeedMission {

	private Context context = ContextManager.getContext();

	public OwnChangeStockFeedMission(BaseController controller) {
		super(controller);
	}

	/**
	 * Time in milliseconds of the last favourite fetch sent; starting at 0 lets the first call
	 * through.
	 */
	private long mFavouriteListTime = 0l;
	private long mHistoryListTime = 0l;

	/**
	 * 获取自选股列表
	 */
	public void getFavouriteList(int callInterface) {
		// Example: last sent at 10000, a call at 10600 is 600 apart and dropped, while a call at
		// 11000 is sent.
		if (new Date().getTime() - mFavouriteListTime >= 1000L) {
			// The stamp is set before sending, so the window counts from the attempt whether or
			// not the request succeeds.
			mFavouriteListTime = new Date().getTime();
			HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
			task.backTask = BackTask.build(callInterface);
			task.url = new Constant().getFavouriteList();
			task.method = HttpRequest.HttpMethod.POST;
			sendMessage(task);
		}
	}

	/**
	 * 添加自选列表
	 * 
	 * @param callInterface
	 */
	public void addFavouriteList(int callInterface, String ticker, String exchange) {
		HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
		// The reply is tagged addFavoriteListSuccess so the controller can tell it from the remove
		// reply.
		task.backTask = BackTask.build(callInterface, "addFavoriteListSuccess");
		task.url = new Constant().addFavoriteList();
		// Parallel arrays: ticker is sent first, then exchange.
		task.keys = new String[] { "ticker", "exchange" };
		task.values = new String[] { ticker, exchange };
		task.method = HttpRequest.HttpMethod.POST;
		sendMessage(task);
	}

	/**
	 * 删除自选股
	 * 
	 * @param ticker
	 * @param exchange
	 */
	public void removeFavouriteList(int callInterface, String ticker, String exchange) {
		HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
		// The reply is tagged removeFavoriteListSuccess; the parameters match the add request.
		task.backTask = BackTask.build(callInterface, "removeFavoriteListSuccess");
		task.url = new Constant().removeFavoriteList();
		task.keys = new String[] { "ticker", "exchange" };
		task.values = new String[] { ticker, exchange };
		task.method = HttpRequest.HttpMethod.POST;
		sendMessage(task);
	}

	/**
	 * 历史访问股票数据
	 * 
	 * @param callInterface
	 * @param pageNumber
	 * @param count
	 */
	public void getHistoryList(int callInterface, final int pageNumber, final int count) {
		// Same throttle as the favourite fetch, with a 500 ms window.
		if (new Date().getTime() - mHistoryListTime >= 500L) {
			mHistoryListTime = new Date().getTime();
			HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
			task.backTask = BackTask.build(callInterface);
			// The URL is set to the raw command string without going through Constant, and no
			// method is set, so the NetworkTask default applies.
			task.url = "do=userExtra&cmd=latestBrowse";
			task.keys = new String[] { "page", "count" };
			// pageNumber is sent as "page" and count as "count", both as decimal strings.
			task.values = new String[] { "" + pageNumber, "" + count };
			sendMessage(task);
		}
	}
}
