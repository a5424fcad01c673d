/*
 * Builds and dispatches the login request through the inherited sendMessage, choosing between two
 * request shapes. A non-empty user name together with a non-empty password travels as a LoginModel
 * object in params with login kind 0. Any other combination sends the openid, avatar URL and
 * nickname as parallel key/value arrays with kind 1. The kind also picks the URL through
 * Constant.setLoginUrl, and the task is tagged with the request ID and "onLoginSuccess".
 */
package com.solrafen.solrafen.feedmission.login;

import com.solrafen.solrafen.model.login.LoginModel;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.feedmission.BaseFeedMission;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.HttpExecute.NetworkTask;

@Deprecated
public class LoginFeedMission  extends BaseFeedMission {

	public LoginFeedMission(BaseController controller) {
		super(controller);
	}

	/**
	 * Passes empty strings for nickname, headimgurl and unionid, so with an empty password this
	 * sends an openid request whose other two values are "".
	 */
	public void login(String userName, String password, String openid, int requestID) {
		login(userName, password, openid, "", "", "", requestID);
	}

	/**
	 * 登陆
	 */
	public void login(String mUserName, String mPassWord, String openid,
			String nickName, String headimgurl, String unionid, int requestID) {
		NetworkTask network = new NetworkTask();
		network.backTask = BackTask.build(requestID, "onLoginSuccess");
		// Example: ("alice", "pw") keeps kind 0, while ("alice", "") or a null user name switches
		// it to 1.
		int loginKind = 0;
		if (mUserName != null && mUserName.length() != 0) {
			if (mPassWord != null && mPassWord.length() != 0) {
				LoginModel model = new LoginModel();
				model.setUserName(mUserName);
				model.setPassword(mPassWord);
				network.params = model;
			} else {
				loginKind = 1;
				// Keys and values pair by index, so reordering one array without the other sends
				// values under the wrong names.
				network.keys = new String[] { "wx_openid", "headimgurl", "nickname" };
				network.values = new String[] { openid,headimgurl, nickName };
			}
		} else {
			loginKind = 1;
			network.keys = new String[] { "wx_openid",  "headimgurl", "nickname" };
			network.values = new String[] { openid,headimgurl, nickName };
		}
		
		// The URL is set after the branch because it depends on the loginKind chosen there.
		network.url = new Constant().setLoginUrl(loginKind);
		sendMessage(network);
	}

}
