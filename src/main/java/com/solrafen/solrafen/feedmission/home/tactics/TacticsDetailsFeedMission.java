/*
 * Builds the strategy screen's requests: paged stock lists for a strategy, the list from
 * threeChooseStock, help text, and adding or removing a strategy. Each method builds a NetworkTask
 * with a url from a new Constant instance, index-matched keys and values, and a BackTask with the
 * caller's what code, then sends it. addSee and removeSee share the private see helper, which
 * checks the id first; they differ only in parameter key and endpoint.
 */
package com.solrafen.solrafen.feedmission.home.tactics;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.solrafen.solrafen.util.remind.ToastUtil;

public class TacticsDetailsFeedMission extends BaseFeedMission {

	public TacticsDetailsFeedMission(BaseController baseController) {
		super(baseController);
	}

	/**
	 * 得到策略选股
	 *
	 * @param strategyID
	 * @param type
	 * @param page
	 * @param what
	 */
	public void getTacticsList(String strategyID, String type, int page, int what) {
		NetworkTask task = new NetworkTask();
		task.url = new Constant().strategyInfoByID();
		task.keys = new String[]{"strategyID", "type", "page"};
		task.values = new String[]{strategyID, type, page + ""};
		task.backTask = BackTask.build(what, "");
		sendMessage(task);
	}

	/**
	 * 得到策略选股
	 *
	 * @param parameter
	 * @param type
	 * @param page
	 * @param what
	 */
	public void threeSmartTacticsList(String parameter, String type, int page, String zhineng, String rate, int what) {
		NetworkTask task = new NetworkTask();
		task.url = new Constant().threeChooseStock();
		task.keys = new String[]{"parameter", "type", "page", "zhineng", "rate"};
		// Five keys and five values in the same order; page is converted with page + "", e.g. 1
		// becomes "1".
		task.values = new String[]{parameter, type, page + "", zhineng, rate};
		task.backTask = BackTask.build(what, "");
		sendMessage(task);
	}

	/**
	 *
	 * 获取帮助信息
	 *
	 * @param what
	 */
	public void getTacicsHelp(int what) {
		NetworkTask task = new NetworkTask();
		task.backTask = BackTask.build(what, "getTacicsHelpSuccess");
		task.url = new Constant().getTacicsHelp();
		sendMessage(task);
	}

	/**
	 * 取消自选
	 *
	 * @param id
	 * @param what
	 */
	public void removeSee(String id, int what) {
		// The id is sent under strategyID when removing but under systemStrategyID when adding.
		see(id, new String[]{"strategyID"}, what, new Constant().removeCelue());
	}

	/**
	 * 添加自选
	 *
	 * @param id
	 * @param what
	 */
	public void addSee(String id, int what) {
		see(id, new String[]{"systemStrategyID"}, what, new Constant().addCelue());
	}

	private void see(String id, String[] keys, int what, String inter) {
		// A null or empty id shows a failure toast and returns without building or sending any
		// task, so no request is made for that what code.
		if (id == null || id.length() == 0) {
			ToastUtil.showFailMessage("id是空");
			return;
		}
		NetworkTask task = new NetworkTask();
		task.url = inter;
		task.keys = keys;
		task.values = new String[]{id};
		// Both add and remove report through onAddSeeSuccess.
		task.backTask = BackTask.build(what, "onAddSeeSuccess");
		sendMessage(task);
	}

}
