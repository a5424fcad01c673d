/*
 * Requests the account profile through AccountProfileFeedMission and shapes the replies: a success
 * becomes the reply as text, and a failure becomes an empty string. The base start handling runs
 * only when isShowProgress is set, so call setIsShowProgress before getAccountProfile to choose a
 * visible or quiet request.
 */
package com.solrafen.solrafen.controller.self;

import com.solrafen.solrafen.feedmission.self.AccountProfileFeedMission;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;

public class AccountProfileController extends BaseController {

    public static final int GET_ACCOUN_PROFILE = 666;
    /**
     * Defaults to false, so visitStart skips the base start handling unless a caller turns it on.
     */
    public boolean isShowProgress = false;

    public AccountProfileController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    /**
     * 获取账户概况
     */
    public void getAccountProfile() {
        new AccountProfileFeedMission(this).getAccountProfile(GET_ACCOUN_PROFILE);
    }

    @Override
    public void visitStart(BackTask backTask) {
        if (isShowProgress) {
            super.visitStart(backTask);
        }
    }

    public void setIsShowProgress(boolean isShowProgress) {
        this.isShowProgress = isShowProgress;
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        // The reply is returned as plain text with no parsing.
        return object.toString();
    }

    @Override
    public Object visitFail(Object object, BackTask backTask) {
        // A failure maps to an empty string rather than null, so a caller can test for emptiness.
        return "";
    }

}
