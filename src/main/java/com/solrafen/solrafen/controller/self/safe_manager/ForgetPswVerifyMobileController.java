/*
 * Submits a phone number through ForgetPswVerifyMobileFeedMission under call code
 * Forget_PSW_VERIFY_MOBILE, the step that asks for a verification code for a forgotten password.
 * Every success is reported as Boolean true without looking at the reply, and failures use the
 * base handling.
 */
package com.solrafen.solrafen.controller.self.safe_manager;

import com.solrafen.solrafen.feedmission.self.safe_manager.ForgetPswVerifyMobileFeedMission;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;

/**
 * 验证手机号
 */

public class ForgetPswVerifyMobileController extends BaseController {
    public static final int Forget_PSW_VERIFY_MOBILE = 666;

    public ForgetPswVerifyMobileController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        return true;
    }

    /**
     * 验证手机号 获取验证码
     */
    public void forgetPswVerifyMobile(String phoneNum) {
        new ForgetPswVerifyMobileFeedMission(this).forgetPswVerifyMobile(Forget_PSW_VERIFY_MOBILE,
                phoneNum);
    }
}
