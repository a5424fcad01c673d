/*
 * Sets this object's controller as the callback of each task, then runs the task through a new
 * HttpExecute.
 */
package com.solrafen.solrafen.util.feedmission;

import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.http.HttpExecute;

/**
 * 组织请求并交给 HttpExecute，结果回到 controller
 */
public class BaseFeedMission {

    private BaseController mController;

    public BaseFeedMission(BaseController baseController) {
        mController = baseController;
    }

    protected void sendMessage(HttpExecute.NetworkTask task) {
        // Overwrites any call already set on the task, so the controller always receives the
        // callbacks.
        task.call = mController;
        new HttpExecute().execute(task);
    }
}
