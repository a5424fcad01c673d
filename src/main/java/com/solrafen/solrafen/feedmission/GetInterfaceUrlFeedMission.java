/*
 * Builds a POST request that asks the server for an interface URL by name and hands it to
 * sendMessage. The reply is tagged with the caller's code and the name getInterfaceUrlSuccess.
 */
package com.solrafen.solrafen.feedmission;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute;
import com.lidroid.xutils.http.client.HttpRequest;

public class GetInterfaceUrlFeedMission extends BaseFeedMission {

	public GetInterfaceUrlFeedMission(BaseController controller) {
		super(controller);
	}

	/**
	 * 获取接口的URL
	 */
	public void getInterfaceUrl(int interfaceCall,String name) {
		HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
		// The caller's code and the name getInterfaceUrlSuccess let the controller tell this reply
		// apart from others.
		task.backTask = BackTask.build(interfaceCall, "getInterfaceUrlSuccess");
		task.url = new Constant().getInterfaceUrl();
		// keys and values are parallel arrays; here they hold the single "name" parameter.
		task.keys = new String[] { "name" };
		task.values = new String[] { name };
		task.method = HttpRequest.HttpMethod.POST;
		sendMessage(task);
	}

}
