/*
 * Submits a name and ID number through VerifyIDCardFeedMission under call code VERIFY_IDCARD and
 * reports the outcome as a string: "1" on success and an empty string on failure. A network
 * failure only closes the activity's progress dialog, replacing the base handling.
 */
package com.solrafen.solrafen.controller.self.safe_manager;

import com.solrafen.solrafen.feedmission.self.safe_manager.VerifyIDCardFeedMission;
import com.solrafen.solrafen.model.self.BankCardInfo;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.log.MyLog;

public class VerifyIDCardController extends BaseController {
    public static final int VERIFY_IDCARD = 666;

    public VerifyIDCardController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    /**
     * 验证身份证
     */
    public void verifyIDCard(String name, String number) {
        new VerifyIDCardFeedMission(this).verifyIDCard(VERIFY_IDCARD, name, number);
    }

    private String url;
    private BankCardInfo mBankCardInfo;

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        MyLog.showLog("---VerifyIDCardController object @@ =" + object.toString());
        // The reply is logged but not parsed; reaching this method alone means the check passed.
        return "1";
    }

    @Override
    public Object visitFail(Object object, BackTask backTask) {
        return "";
    }


    @Override
    protected void dealVisitNetworkFail(BackTask backTask) {
        // Only the dialog is closed; the base network-failure handling is not called.
        mActivity.closeProgressDialog();
    }
}
