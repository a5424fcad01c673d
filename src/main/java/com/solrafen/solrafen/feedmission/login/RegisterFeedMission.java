/*
 * Sends a registration request as a POST, with the phone number under the key "userName" and the
 * password under "userPassword". The task is tagged with the caller's request ID and
 * "visitResult", a name several other senders here also use.
 */
package com.solrafen.solrafen.feedmission.login;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class RegisterFeedMission extends BaseFeedMission {

	public RegisterFeedMission(BaseController controller) {
		super(controller);
	}

	/**
	 * 注册接口
	 */
	public void register(int requestID, String phone, String password) {
		NetworkTask network = new NetworkTask();
		network.backTask = BackTask.build(requestID, "visitResult");
		network.url = new Constant().register();
		// The phone argument fills the userName slot, and the two arrays pair by index.
		network.keys = new String[] { "userName", "userPassword" };
		network.values = new String[] { phone, password };
		network.method = HttpMethod.POST;
		sendMessage(network);
	}

}
