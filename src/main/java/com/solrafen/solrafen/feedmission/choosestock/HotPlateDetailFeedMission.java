/*
 * Builds the request for one hot plate's stock list, with paging, and sends it through the base
 * mission, tagged with the caller's code.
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
public class HotPlateDetailFeedMission extends BaseFeedMission {

	public HotPlateDetailFeedMission(BaseController controller) {
		super(controller);
	}

	public void getHotPlateDetailList(int callInterface, String platId, String date, int page, int pageNumber) {
		HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
		task.url = Constant.getUrl("do=plat&cmd=getHotPlatInfo");
		// The third BackTask argument is the URL with platId appended, so each plate gets its own
		// value, e.g. the getHotPlatInfo URL followed by the plate id.
		task.backTask = BackTask.build(callInterface, "", task.url + platId);
		task.keys = new String[] { "ticker", "page", "code", "count" };
		// platId is sent as "ticker" and date as "code"; page and pageNumber become strings, so
		// page 2 is sent as "2" under "page" and pageNumber goes under "count".
		task.values = new String[] { platId, "" + page, date, "" + pageNumber };
		// No method is set, so the NetworkTask default is used.
		sendMessage(task);
	}
}
