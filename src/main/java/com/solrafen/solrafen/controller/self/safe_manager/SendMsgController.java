/*
 * Asks for a verification message to a phone number, using template id tplId, through
 * SendMsgFeedMission under call code SEND_MSG. Success returns the fixed string "success". Failure
 * returns the failure object's text, or null when there is none.
 */
package com.solrafen.solrafen.controller.self.safe_manager;

import com.solrafen.solrafen.feedmission.self.safe_manager.SendMsgFeedMission;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.log.MyLog;

public class SendMsgController extends BaseController {

    public static final int SEND_MSG = 666;

    public SendMsgController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    /**
     * 发送验证码
     */
    public void sendMsg(String mobile, String tplId) {
        new SendMsgFeedMission(this).sendMsg(SEND_MSG, mobile, tplId);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        MyLog.showLog("---SendMsgController object @@ =" + object.toString());
        return "success";
    }

    @Override
    public Object visitFail(Object object, BackTask backTask) {
        // A null failure object maps to null instead of calling toString on it.
        return object == null ? null : object.toString();
    }
}
