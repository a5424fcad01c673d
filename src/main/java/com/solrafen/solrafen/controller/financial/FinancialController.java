/*
 * Fetches financial tab titles and the current and regular data for a code, each request named by
 * a string-array resource, and visitSuccess converts the matching responses.
 */
package com.solrafen.solrafen.controller.financial;

import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.financial.Tittle;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.MyGson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FinancialController  extends BaseController {

    public FinancialController(Object methodObj, HfhCommonActivity hfhCommonActivity) {
        super(methodObj, hfhCommonActivity);
    }

    public void getTabTitle()
    {
        sendMessage(R.array.hfh_financial_get_tittle);
    }

    public void  getFinancialCurrent(String code)
    {
        // The code is sent as the only request parameter; getFinancialregular does the same with
        // its own resource.
        sendMessage(R.array.hfh_financial_get_current,new String[]{code});
    }
    public void  getFinancialregular(String code)
    {
        sendMessage(R.array.hfh_financial_get_regular,new String[]{code});
    }
    /**
     * Matches the task against each resource with getCall: titles are parsed from JSON into an
     * ArrayList of Tittle, current and regular data come back as raw text, and any other task
     * falls back to the base class conversion.
     */
    @Override
    public Object visitSuccess(Object callBackListModel, BackTask task) {

        Object models = null;
        if (getCall(R.array.hfh_financial_get_tittle,task))
        {
            Type type = new TypeToken<ArrayList<Tittle>>() {
            }.getType();
            models  = new MyGson().fromJson(callBackListModel.toString(),type);
        }
        else if (getCall(R.array.hfh_financial_get_current,task))
        {
            models=callBackListModel.toString();
        }
        else if (getCall(R.array.hfh_financial_get_regular,task))
        {
            models=callBackListModel.toString();
        }
        else {
            models = super.visitSuccess(callBackListModel,task);
        }
        return models;
    }
}
