/*
 * Routes a JSON command string to an in-app action. getParams reads the top-level "function"
 * string and converts the "parameter" object into Parameter with MyGson. setParams then
 * dispatches: "jump" opens the screen named by parameter.page, "web" opens WebActivity and "toast"
 * shows a message. Only the jump path can return something non-null, namely the PayFloatWindow
 * created for the two payment pages, which the caller must keep. Every other path returns null,
 * and both charge pages first check the stored mobilepassed flag.
 */
package com.solrafen.solrafen.util.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solrafen.solrafen.ui.home.browse.BrowseActivity;
import com.solrafen.solrafen.ui.home.browse.ReviewActivity;
import com.solrafen.solrafen.ui.home.browse.TopicEvaluationIndividualStocksActivity;
import com.solrafen.solrafen.ui.home.shake.ShakeActivity;
import com.solrafen.solrafen.ui.home.tactics.TacticsChooseStockActivity;
import com.solrafen.solrafen.ui.home.tactics.TacticsDetailsWithSaveActivity;
import com.solrafen.solrafen.ui.home.tactics.ThreeChooseStockActivity;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.ui.self.PayMoneyActivity;
import com.solrafen.solrafen.ui.self.SelfQAActivity;
import com.solrafen.solrafen.ui.self.safe_manager.BindMobileActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.pay.PayFloatWindow;
import com.solrafen.solrafen.util.pay.PayManager;
import com.solrafen.solrafen.util.remind.ToastUtil;

/**
 * 二次封装路由页
 */

public class YNJumpManager {

    public static final int FROM_APPLICATION = 0;//应用内部跳转
    public static final int FROM_NOTIFICATION_BAR = 1;//点击来自通知栏
    public static final int FROM_H5 = 2;//点击来自H5页面

    /**
     * Parses the string, then dispatches it, returning whatever the dispatch returns.
     */
    public static Object setParams(String params, Context context) {
        return setParams(getParams(params, context));
    }

    /**
     * For example, {"function":"jump","parameter":{"page":"login"}} yields function "jump" and a
     * Parameter whose page is "login", and fromContent stays 0.
     */
    public static Params getParams(String params, Context context) {
        Params param = new Params();
        JSON json = new JSON(params);
        param.function = json.getString("function");
        param.context = context;
        MyGson myGson = new MyGson();
        param.parameter = myGson.fromJson(json.getString("parameter"), Parameter.class);
        return param;
    }

    public static Object setParams(Params params) {
        // A missing parameter object makes the whole call a no-op that returns null; function must
        // be non-null, since switching on a null String throws NullPointerException.
        if (params.parameter != null) {
            switch (params.function) {
                // Only this branch returns a result, and only the coinPay and strategyPay pages
                // make it non-null.
                case "jump":
                    return jump(params);
                case "web":
                    startWeb(params);
                    break;
                // toast runs on into default and then returns null, just like web.
                case "toast":
                    toast(params);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Opens the screen named by parameter.page; an unknown or unlisted page opens nothing and
     * returns null.
     */
    private static Object jump(Params params) {
        Parameter parameter = params.parameter;
        Object obj = null;
        switch (params.parameter.page) {
            case "talk":
                //广度聊聊
                TopicEvaluationIndividualStocksActivity.open((Activity) params.context, parameter.data, "聊聊大盘");
                break;
            case "ManualPickStock":
                //手动选股
                TacticsChooseStockActivity.open(params.context);
                break;
            case "ThreeStep":
                //三步选股
                ThreeChooseStockActivity.open(params.context);
                break;
            case "StrategyResult":
                //策略结果
                if (StringUtil.isEmpty(parameter.classifiedId) && StringUtil.isEmpty(parameter.setId)) {
                    TacticsDetailsWithSaveActivity.open(params.context);
                } else {
                    TacticsDetailsWithSaveActivity.open(params.context, parameter.setId, parameter.classifiedId);
                }
                break;
            case "LiaoBa":
                //聊吧
                BrowseActivity.open(params.context);
                break;
            case "YaoYiYao":
                //摇一摇
                ShakeActivity.open(params.context);
                break;
            case "comment":
                //点评
                ReviewActivity.open(params.context);
                break;
            case "login":
                //登录
                LoginActivity.open(params.context);
                break;
            case "chargeHuiCoin":
                //充值汇币
                charge(params.context, 1);
                break;
            case "charge":
                //付费支付
                charge(params.context, 2);
                break;
            case "question":
                //问答
                SelfQAActivity.open(params.context);
                break;
            case "coinPay":
                //汇币支付
                PayFloatWindow pay = new PayFloatWindow((HfhCommonActivity) params.context);
                PayManager.PayParams pp = new PayManager.PayParams();
                // The amount stays the text taken from the request and is copied unchanged.
                pp.amt = parameter.amount;
                pp.buyType = 1;
                pay.show(pp, 1, 2);
                pay.onResume(); // the host is resumed now; it forwards later resumes
                obj = pay;
                break;
            case "strategyPay":
                //策略支付
                PayFloatWindow pay1 = new PayFloatWindow((HfhCommonActivity) params.context);
                PayManager.PayParams pp1 = new PayManager.PayParams();
                pp1.amt = parameter.amount;
                pp1.buyType = 3;
                pp1.setID = parameter.setID;
                pp1.classifiedID = parameter.classifiedID;
                pay1.show(pp1);
                pay1.onResume();
                obj = pay1;
                break;
            default:
                break;
        }
        return obj;
    }

    private static void startWeb(Params params) {
        Parameter parameter = params.parameter;
        // Only isShare equal to 1 opens the sharing WebActivity with the content text; any other
        // value, including the default 0, opens the plain page by url.
        if (parameter.isShare == 1) {
            WebActivity.openNew(params.context, parameter.url, parameter.content, new int[]{WebActivity.WEB_SHARE});
        } else {
            WebActivity.open(params.context, parameter.url);
        }
    }

    private static void toast(Params params) {
        ToastUtil.showNormalMessage(params.parameter.toastMsg);
    }


    /**
     * Only a stored mobilepassed value of exactly "1" reaches PayMoneyActivity. An empty value, or
     * anything else such as "0", shows the bind-phone toast and opens BindMobileActivity instead.
     */
    private static void charge(Context context, int type) {
        String mobilepassed = PreferencesUtils.getString(context, "mobilepassed");
        if (StringUtil.isEmpty(mobilepassed)) {
            ToastUtil.showNormalMessage("为保证账户安全,充值前请先绑定手机号码!");
            context.startActivity(new Intent(context, BindMobileActivity.class));
        } else {
            if (mobilepassed.equals("1")) {
                PayMoneyActivity.open(context, type);
            } else {
                ToastUtil.showNormalMessage("为保证账户安全,充值前请先绑定手机号码!");
                context.startActivity(new Intent(context, BindMobileActivity.class));
            }
        }
    }

    /**
     * The Context's real type matters: talk needs an Activity, and both payment pages need an
     * HfhCommonActivity.
     */
    public static class Params {
        public Context context;
        public String function;
        public Parameter parameter;
        /**
         * 0表示来自程序  1表示来自消息通知栏
         */
        public int fromContent = 0;
    }

    /**
     * Flat union of the fields any function or page may need; each path reads only its own subset,
     * e.g. web uses url, content and isShare, and toast uses toastMsg.
     */
    public static class Parameter {
        public String page;
        public String data;
        public String url;
        public String classifiedId;
        public String setId;
        public String title;
        public String content;
        public int isShare = 0;
        public String toastMsg;
        public String amount;
        public String setID;
        public String classifiedID;

    }

}
