/*
 * Builds a GET request for the choose-stock list from Constant's newsURL and sends it through the
 * base mission, tagged with the caller's code.
 */
package com.solrafen.solrafen.feedmission.choosestock;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute;

/**
 * 真选股界面数据访问任务
 */
public class ChooseSkillFeedMission extends BaseFeedMission {

	public ChooseSkillFeedMission(BaseController controller) {
		super(controller);
	}

	
	/**
	 * 获取真选股列表信息
	 * @param callInterface
	 */
	public void getChooseSkillListInfo(int callInterface) {
		HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
		task.url = new Constant().newsURL();
		// The request URL is also passed to BackTask.build as its third argument, with an empty
		// name.
		task.backTask = BackTask.build(callInterface, "", task.url);
		// Sent as GET, with no keys or values.
		task.method = HttpExecute.METHOD_GET;
		sendMessage(task);
	}
}
