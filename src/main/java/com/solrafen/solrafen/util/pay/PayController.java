/*
 * Handles the pay request's reply: a success tagged with R.array.hfh_pay returns the response as a
 * string, other successes go to BaseController, and every failure yields an empty string.
 */
package com.solrafen.solrafen.util.pay;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;

public class PayController extends BaseController {
    public PayController(Object methodObj, HfhCommonActivity activity) {
        super(methodObj, activity);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        if (getCall(R.array.hfh_pay, backTask)) {
            return object.toString();
        }
        return super.visitSuccess(object, backTask);
    }

    @Override
    public Object visitFail(Object obj, BackTask backTask) {
        return "";
    }
}
