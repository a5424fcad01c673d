/*
 * Requests app launch data by sending the hfh_app_launch array resource through the base
 * controller's message call; visitSuccess returns any reply unchanged, as its string form.
 */
package com.solrafen.solrafen.controller.appstart;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;

/**
 * AppStartController class
 * describe:数据获取
 */

public class AppStartController extends BaseController{


    public AppStartController(HfhCommonActivity HfhCommonActivity) {
        super(HfhCommonActivity);
    }

    public void appStartInfo(){
        this.sendMessage(R.array.hfh_app_launch);
    }

    @Override
    public Object visitSuccess(Object getObj, BackTask backTask) {

        return getObj.toString();
    }


}
