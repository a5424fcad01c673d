/*
 * Sends a new nickname through ModifyNickNameFeedMission under call code EXCHANGE_NICKNAME. Every
 * successful reply becomes Boolean true without being read, and failures keep the base handling.
 */
package com.solrafen.solrafen.controller.self;

import com.solrafen.solrafen.feedmission.self.ModifyNickNameFeedMission;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;

/**
 *  修改昵称controller
 */
public class ModifyNickNameController extends BaseController {
    public static final int EXCHANGE_NICKNAME = 666;

    public ModifyNickNameController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    /**
     *  修改昵称
     */
    public void changeNickname(String nickname) {
        new ModifyNickNameFeedMission(this).changeNickname(EXCHANGE_NICKNAME, nickname);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        // The reply is not inspected; reaching this method is itself the success signal.
        return true;
    }
}
