/*
 * Backs the personal page by requesting the account info, the home-page url and a coin exchange
 * through SelfFeedMission, each under its own call code. Both visitSuccess and visitFail branch on
 * backTask.callInterface. Account info uses call code 1, which getListInfo always sends. Its
 * success is parsed into a UserInfo and delivered by name to getAccountInfoSuccess through
 * invokeMethod rather than returned. The home call returns the "url" field, and the exchange
 * returns true or false. Base start handling runs only after setIsShowProcess(true).
 */
package com.solrafen.solrafen.controller.self;

import com.solrafen.solrafen.feedmission.self.SelfFeedMission;
import com.solrafen.solrafen.model.self.UserInfo;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.interfaceview.FhfOperationRemindView;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

/**
 * 我的controller
 */
public class SelfController extends BaseController {

    /**
     * These are 666 and 888. They serve as case labels next to 1, so all three must stay distinct.
     */
    public final static int P2P_HOME = 0x29a;
    public final static int ECHANGE_HUI_COIN = 0x378;

    public SelfController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    public SelfController(FhfOperationRemindView fhfOperationRemindView,
            FhfOperationListView fhfOperationListView, Object obj) {
        super(fhfOperationRemindView, fhfOperationListView, obj);
    }

    public SelfController(Object method, HfhCommonActivity activity) {
        super(method, activity);
    }

    /**
     * 获取主页信息
     */
    public void getP2PHome() {
        new SelfFeedMission(this).getP2PHome(P2P_HOME);
    }

    /**
     * 获取个人账户信息
     */
    public void getAccountInfo() {
        // getListInfo sends the account request with call code 1 whatever the three arguments are;
        // they only reach the base paging step.
        getListInfo(0, 0, 0);
    }

    public void exchangeHuicoin(String huicoin) {
        new SelfFeedMission(this).exchangeHuicoin(ECHANGE_HUI_COIN, huicoin);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        Object obj = null;
        switch (backTask.callInterface) {
        case 1:
            MyLog.showLog("---object =" + object.toString());
            UserInfo accountInfo = new MyGson().fromJson(object.toString(),
                    UserInfo.class);
            accountInfo.getExchangeRule();
            // This case returns null; the UserInfo reaches a method named getAccountInfoSuccess
            // through invokeMethod instead.
            invokeMethod("getAccountInfoSuccess", accountInfo);
            break;
        case P2P_HOME:
            JSON data = new JSON(object.toString());
            obj = data.getString("url");
            break;
        case ECHANGE_HUI_COIN:
            obj = true;
            break;
        default:
            break;
        }
        return obj;
    }

    @Override
    protected void getListInfo(int status, int pageNumber, int call) {
        super.getListInfo(status, pageNumber, call);
        // Call code 1 is fixed here, which is why both switches use case 1 for account info; the
        // call parameter is not forwarded.
        new SelfFeedMission(this).getAccountInfo(1);
    }

    /**
     * Off by default, so requests skip the base start handling unless enabled before sending.
     */
    protected boolean isShowProcess = false;

    public void setIsShowProcess(boolean isShowProcess) {
        this.isShowProcess = isShowProcess;
    }

    @Override
    public void visitStart(BackTask backTask) {
        if (isShowProcess) {
            super.visitStart(backTask);
        }
    }

    @Override
    public Object visitFail(Object object, BackTask backTask) {
        Object obj = null;
        switch (backTask.callInterface) {
        case 1:
            // A failed account request yields an empty UserInfo rather than null. A failed
            // exchange yields false, and the home request yields null.
            obj = new UserInfo();
            break;
        case ECHANGE_HUI_COIN:
            obj = false;
            break;
        default:
            break;
        }
        return obj;
    }

}
