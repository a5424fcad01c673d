// Stand-in for Umeng push PushAgent: no push service (settings go to the log); keeps the app's notification
// click handler so that a push click can be delivered to it.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private static final String TAG = "PushAgent";

    private static PushAgent sInstance;

    private UmengNotificationClickHandler mNotificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void enable() {
        Log.i(TAG, "enable");
    }

    public void setAppkeyAndSecret(String appkey, String secret) {
        Log.i(TAG, "app key " + appkey);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    /** The handler a push click is delivered to. */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }
}
