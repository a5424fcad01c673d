/*
 * Builds the home screen's network requests. Each method fills a fresh NetworkTask with a url,
 * optional parallel keys/values parameter arrays and a BackTask carrying the caller's what code,
 * then passes it to the inherited sendMessage. No state is kept between calls, so the methods can
 * be called in any order. The callback name given to BackTask.build differs per request, and some
 * calls also pass the url as a third argument.
 */
package com.solrafen.solrafen.feedmission.home;

import com.solrafen.solrafen.adapter.home.home.HomeStockViewPageAdapter;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;

public class HomeFeedMission extends BaseFeedMission {

	public HomeFeedMission(BaseController baseController) {
		super(baseController);
	}

	/**
	 * 最佳股票
	 */
	@Deprecated
	public void getStockList(int what, int GroupCategory) {
		NetworkTask task = new NetworkTask();
		// Only the two adapter categories set a url; any other GroupCategory leaves task.url
		// unassigned before the task is sent.
		if (GroupCategory == HomeStockViewPageAdapter.BEST_GROUP)
			task.url = Constant.getUrl("do=homePageInterface&cmd=bestGroup");
		else if (GroupCategory == HomeStockViewPageAdapter.POPULAR_STRATEGY)
			task.url = Constant.getUrl("do=homePageInterface&cmd=hotStrategy");
		task.backTask = BackTask.build(what);
		sendMessage(task);
	}
	/**
	 * wisdomStock 我的策略
	 */
	public void getMyStrategyList(int what) {
		NetworkTask task = new NetworkTask();
		task.url = Constant.getUrl("do=wisdomStock&cmd=myStrategyList");
		task.backTask = BackTask.build(what);
		sendMessage(task);
	}
	
	/**
	 * wisdomStock 热门策略
	 */
	@Deprecated
	public void getHotStrategyList(int what) {
		NetworkTask task = new NetworkTask();
		task.url = Constant.getUrl("do=wisdomStock&cmd=hotStrategyList");
		task.backTask = BackTask.build(what);
		sendMessage(task);
	}
	
	
	public void getNewAnalysis(String lastTimestamp, int what) {
		NetworkTask task = new NetworkTask();
		// Uses the H5 url builder rather than getUrl; lastTimestamp is sent as the single
		// lastTimestamp parameter through the index-matched keys and values arrays.
		task.url = Constant.getUrlH5("do=news&cmd=view&action=getFirstDaPan");
		task.backTask = BackTask.build(what, "onNewAnalysis");
		task.keys = new String[] { "lastTimestamp" };
		task.values = new String[] { lastTimestamp };
		sendMessage(task);
	}
	
	/**
	 * 获取广告地址
	 */
	public void getADUrl(int what) {
		NetworkTask task = new NetworkTask();
		task.url = new Constant().newsUrl();
		task.backTask = BackTask.build(what, "newsSusccessResult",task.url);
		sendMessage(task);
	}
	
	/**
	 * 获取首页信息
	 */
	public void getStockList(int what) {
		NetworkTask task = new NetworkTask();
		task.url = "do=homePageInterface&cmd=main";
		task.backTask = BackTask.build(what, "",task.url);
		sendMessage(task);
	}

}
