/*
 * Sends a phone number and its verification code through BindMoblieFeedMission under call code
 * BIND_MOBILE to change the bound phone. Each success is logged and reported as Boolean true
 * without reading the reply, and failures use the base handling.
 */
package com.solrafen.solrafen.controller.self.safe_manager;

import com.solrafen.solrafen.feedmission.self.safe_manager.BindMoblieFeedMission;
import com.solrafen.solrafen.model.self.BankCardInfo;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.log.MyLog;

public class BindMobileController extends BaseController {
    public static final int BIND_MOBILE = 666;

    public BindMobileController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    /**
     * 更换绑定手机
     */
    public void bindModile(String phone, String verificationCode) {
        new BindMoblieFeedMission(this).bindModile(BIND_MOBILE, phone, verificationCode);
    }

    private String url;
    private BankCardInfo mBankCardInfo;

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        MyLog.showLog("---VerifyIDCardController object @@ =" + object.toString());
        // Success is signalled by reaching this method, not by any field in the reply.
        return true;
    }

}
