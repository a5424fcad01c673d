/*
 * Turns bank card replies into a string result. For hfh_card_validation calls the reply is parsed
 * as JSON: a status of "1" returns the nested result_msg.html text, while any other status shows
 * msg in a failure toast and returns null.
 */
package com.solrafen.solrafen.controller.bank;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.remind.ToastUtil;

public class OwnBankCardController extends BaseController{


    public OwnBankCardController(HfhCommonActivity HfhCommonActivity) {
        super(HfhCommonActivity);
    }


    @Override
    public Object visitSuccess(Object getObj, BackTask backTask) {

        String str = null;

        if (getCall(R.array.hfh_card_validation,backTask)) {
            JSON json = new JSON(getObj.toString());
            String status = json.getString("status");

            if ("1".equals(status)){
                str = json.getStrings("result_msg.html");
            }else {
                ToastUtil.showFailMessage(json.getString("msg"));
            }

        }else {
            // Replies to any other call skip JSON parsing and are returned as their raw string.
            str = getObj.toString();
        }

        return str;
    }



}
