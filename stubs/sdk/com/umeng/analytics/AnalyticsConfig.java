// Stand-in for Umeng analytics AnalyticsConfig: no network; the key is written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsConfig {

    public static void setAppkey(Context context, String appkey) {
        Log.i("MobclickAgent", "app key " + appkey);
    }
}
