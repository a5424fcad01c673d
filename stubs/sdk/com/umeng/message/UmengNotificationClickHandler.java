// Stand-in for Umeng push UmengNotificationClickHandler: told when a push notification with a custom action is clicked.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Nothing by default; the app's subclass acts on msg.custom. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
