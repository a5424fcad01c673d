/*
 * Sends a registration request with user name and password, returns true when the reply belongs to
 * that request, and leaves any other reply to the base visitSuccess.
 */
package com.solrafen.solrafen.controller.login;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;

public class RegisterController extends BaseController {
	public RegisterController(HfhCommonActivity activity) {
		super(activity);
	}

	public void register(String userName, String userPassword) {
		sendMessage(R.array.hfh_register, userName, userPassword);
	}

	@Override
	public Object visitSuccess(Object object, BackTask backTask) {
		if (this.getCall(R.array.hfh_register, backTask)) {
			return true;
		}
		return super.visitSuccess(object, backTask);
	}
}
