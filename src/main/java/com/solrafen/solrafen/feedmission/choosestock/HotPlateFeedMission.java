/*
 * Builds the request for the hot plate list from the hotPlat command and sends it through the base
 * mission with no parameters.
 */
package com.solrafen.solrafen.feedmission.choosestock;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute;

/**
 * 热点板块任务类
 */
public class HotPlateFeedMission extends BaseFeedMission {

	public HotPlateFeedMission(BaseController controller) {
		super(controller);
	}

	public void getHotPlateList(int callInterface) {
		HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
		task.url = Constant.getUrl("do=plat&cmd=hotPlat");
		// Like the detail request, this passes the URL as the third BackTask argument.
		task.backTask = BackTask.build(callInterface, "", task.url);
		sendMessage(task);
	}
}
