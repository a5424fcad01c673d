/*
 * Listens for incoming SMS on behalf of an Activity. instance creates and registers a receiver at
 * high priority. onReceive joins the message parts, takes the first run of 4 to 6 digits, and
 * starts the target Activity with it in extra "code". The Activity that registered it must
 * unregister it.
 */
package com.solrafen.solrafen.util.system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到短信时取出验证码，以 extra "code" 打开目标界面（目标界面在 onNewIntent 里读取）
 */
public class SmsReceiver extends BroadcastReceiver {

    private Activity mActivity;
    private Class<?> mTarget;

    private SmsReceiver(Activity activity, Class<?> target) {
        mActivity = activity;
        mTarget = target;
    }

    /**
     * 注册接收器；界面销毁时由界面 unregisterReceiver
     */
    public static SmsReceiver instance(Activity activity, Class<?> target) {
        SmsReceiver receiver = new SmsReceiver(activity, target);
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // A higher priority puts this receiver ahead of lower-priority receivers of the same
        // broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        activity.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A long text can arrive as several parts; they are joined in order before matching.
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getMessageBody());
        }
        // Greedy and not anchored, so inside a longer digit run it takes the first six digits:
        // "12345678" gives "123456".
        Matcher matcher = Pattern.compile("\\d{4,6}").matcher(body);
        // With no match, no Activity is started.
        if (matcher.find()) {
            Intent target = new Intent(mActivity, mTarget);
            target.putExtra("code", matcher.group());
            // If the target is already on top, SINGLE_TOP delivers this intent to its onNewIntent
            // instead of creating a new instance.
            target.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mActivity.startActivity(target);
        }
    }
}
