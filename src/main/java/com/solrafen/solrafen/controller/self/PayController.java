/*
 * Starts a payment and checks whether an order is paid, both by passing a string-array resource
 * and its arguments to sendMessage. visitSuccess uses getCall with the same resource to tell the
 * two replies apart. A payment reply yields its "conf" string when status is "1"; otherwise it
 * shows the "msg" text as a failure toast. A confirm reply yields true only when "is_paid" is "1".
 */
package com.solrafen.solrafen.controller.self;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.remind.ToastUtil;

/**
 * 支付
 */
public class PayController extends BaseController{

    public PayController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }


    /*
     * 发送支付的入口
     */
    public void sendPay(String orderid, String staffid, String money) {
        sendMessage(R.array.hfh_pay_money, new String[]{orderid, staffid, money});
    }

    /**
     * 判断是否已支付入口
     */
    public void confirmOrder(String orderId) {
        sendMessage(R.array.hfh_confirmOrder, new String[]{orderId});
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        if (getCall(R.array.hfh_pay_money, backTask)) {
            JSON jsonObject = new JSON(object.toString());
            // Any status other than "1" shows the message and then falls through to return null.
            if (jsonObject.getString("status").equals("1")) {
                // 发起支付
                return jsonObject.getString("conf");
            } else {
                ToastUtil.showFailMessage(jsonObject.getString("msg"));
            }
        } else if (getCall(R.array.hfh_confirmOrder, backTask)) {
            JSON jsonObject = new JSON(object.toString());
            return "1".equals(jsonObject.getString("is_paid"));
        }
        // Reached after a failed payment reply or for any other call, so the caller gets null.
        return null;
    }


}
