// Stand-in for Umeng update UmengUpdateAgent: no network; every check answers "no update" (status 1, no response)
// to the listener set at answer time, posted to the main looper.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Status given to the listener when there is no newer version. */
    private static final int NO_UPDATE = 1;

    private static UmengUpdateListener sUpdateListener;

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
        // this stand-in uses no network, so there is nothing to restrict
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sUpdateListener = listener;
    }

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sUpdateListener != null) {
                    sUpdateListener.onUpdateReturned(NO_UPDATE, null);
                }
            }
        });
    }
}
