/*
 * Sends a code and a new login password through ResetPswFeedMission under call code
 * RESET_LOGIN_PSW. No callback is overridden, so start, success and failure all use the base
 * handling.
 */
package com.solrafen.solrafen.controller.self.safe_manager;

import com.solrafen.solrafen.feedmission.self.safe_manager.ResetPswFeedMission;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BaseController;

/**
 * 重置密码
 */
public class ResetPswController extends BaseController {
    public static final int RESET_LOGIN_PSW = 666;

    public ResetPswController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    public void resetLoginPsw(String code, String pwd) {
        new ResetPswFeedMission(this).resetLoginPsw(RESET_LOGIN_PSW, code, pwd);
    }
}
