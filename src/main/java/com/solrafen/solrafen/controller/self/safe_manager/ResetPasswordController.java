/*
 * Resets the password from a phone number, an SMS code and a new payPwd, sent through
 * ResetPasswordFeedmission under call code RESET_PASSWPRD. Success is reported as Boolean true
 * whatever the reply holds.
 */
package com.solrafen.solrafen.controller.self.safe_manager;

import com.solrafen.solrafen.feedmission.self.safe_manager.ResetPasswordFeedmission;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;

public class ResetPasswordController extends BaseController {

    public static final int RESET_PASSWPRD = 666;

    public ResetPasswordController(HfhCommonActivity activity) {
        super(activity);
    }

    /**
     * The String call argument is passed on to the feed mission and is separate from the int call
     * code RESET_PASSWPRD.
     */
    public void resetPsw(String mobile, String msgCode, String payPwd, String call) {
        new ResetPasswordFeedmission(this).resetPsw(RESET_PASSWPRD, mobile, msgCode, payPwd, call);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        return true;
    }
}
