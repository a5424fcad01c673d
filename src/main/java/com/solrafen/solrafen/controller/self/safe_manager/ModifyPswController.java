/*
 * Changes the password by sending the current and new passwords through ModifyPswFeedMission under
 * call code UPDATE_PSW. A success is logged and reported as Boolean true without parsing the
 * reply, and failures keep the base handling.
 */
package com.solrafen.solrafen.controller.self.safe_manager;

import com.solrafen.solrafen.feedmission.self.safe_manager.ModifyPswFeedMission;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.log.MyLog;

public class ModifyPswController extends BaseController {
    public static final int UPDATE_PSW = 666;

    public ModifyPswController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    /**
     * 修改密码
     */
    public void modifyPsw(String pwd, String newPwd) {
        new ModifyPswFeedMission(this).modifyPsw(UPDATE_PSW, pwd, newPwd);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        MyLog.showLog("---ModifyPswController object @@ =" + object.toString());
        // The reply content does not affect the result; only reaching this method does.
        return true;
    }

}
