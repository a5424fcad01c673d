/*
 * Sends an invite code through InviteCodeFeedMission under call code SEND_INVITE_CODE and reduces
 * the answer to a status. A success for that call gives the string "1". A failure gives the status
 * of the returned BackDataModel. Any other call, or a failure whose object is not a BackDataModel,
 * falls through to the base handling.
 */
package com.solrafen.solrafen.controller.self;

import com.solrafen.solrafen.feedmission.self.InviteCodeFeedMission;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.model.BackDataModel;

/**
 * 邀请码controller
 */
public class InviteCodeController extends BaseController {
    public static final int SEND_INVITE_CODE = 4;

    public InviteCodeController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    /**
     * 发送邀请码
     */
    public void sendInviteCode(String inviteCode) {
        new InviteCodeFeedMission(this).sendInviteCode(inviteCode, SEND_INVITE_CODE);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        // Only the SEND_INVITE_CODE call is answered here, and the reply body is ignored.
        if (SEND_INVITE_CODE == backTask.callInterface) {
            return "1";
        }
        return super.visitSuccess(object, backTask);
    }

    @Override
    public Object visitFail(Object object, BackTask backTask) {
        // A status is read only when the failure carries a BackDataModel; anything else keeps the
        // base behavior.
        if (SEND_INVITE_CODE == backTask.callInterface && object != null
                && object instanceof BackDataModel) {
            BackDataModel model = (BackDataModel) object;
            return model.getStatus();
        }
        return super.visitFail(object, backTask);
    }
}
