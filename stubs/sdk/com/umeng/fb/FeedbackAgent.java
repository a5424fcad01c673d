// Stand-in for Umeng feedback FeedbackAgent: no feedback service and no feedback screen; calls go to the log.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

    private static final String TAG = "FeedbackAgent";

    public FeedbackAgent(Context context) {
    }

    public void sync() {
        Log.i(TAG, "sync: no replies");
    }

    public void startFeedbackActivity() {
        Log.i(TAG, "feedback screen requested");
    }
}
