/*
 * Sets up the application: on creation it stores the context, wires the Umeng push, analytics and
 * social keys, and installs the uncaught-exception handler that listeners are later added to or
 * removed from.
 */
package com.solrafen.solrafen.util.system;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.log.MyLog;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.common.SocializeConstants;

public class YNApplication extends Application {

    private FhfUncaughtExceptionHandler mFhfUncaughtExceptionHandler = null;

    /**
     * When a push carries a custom action, its custom payload is parsed as JSON and the url field
     * is opened in WebActivity.
     */
    private UmengNotificationClickHandler mNotificationClickHandler = new UmengNotificationClickHandler() {

        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
            super.dealWithCustomAction(context, uMessage);
            JSONObject pushResult = JSON.parseObject(uMessage.custom);
            MyLog.showLog("pushResult =" + pushResult);
            String url = pushResult.getString("url");
            WebActivity.open(getApplicationContext(), url ,"");
            MyLog.showLog("pushResult =" + pushResult.toString() );
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        ContextManager.setContext(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);

        mPushAgent.setNotificationClickHandler(mNotificationClickHandler);

        // The same app key is given to the push agent, analytics and social modules.
        mPushAgent.setAppkeyAndSecret("YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
        AnalyticsConfig.setAppkey(this, "YOUR_UMENG_APPKEY");
        SocializeConstants.APPKEY = "YOUR_UMENG_APPKEY";

        // The handler exists only after onCreate, so the add and remove methods below do nothing
        // before then.
        mFhfUncaughtExceptionHandler = FhfUncaughtExceptionHandler.init();
        mFhfUncaughtExceptionHandler.setContext(getApplicationContext());
    }

    /**
     * Registers a listener with the exception handler created in onCreate.
     */
    public void addOnUnCaughtExceptionListener(OnUnCaughtExceptionListener onUnCaughtExceptionListener) {
        if (mFhfUncaughtExceptionHandler != null) {
            mFhfUncaughtExceptionHandler.addOnUnCaughtExceptionListener(onUnCaughtExceptionListener);
        }
    }

    public void removeOnUnCaughtExceptionListener(OnUnCaughtExceptionListener onUnCaughtExceptionListener) {
        if (mFhfUncaughtExceptionHandler != null) {
            mFhfUncaughtExceptionHandler.removeOnUnCaughtExceptionListener(onUnCaughtExceptionListener);
        }
    }
}
