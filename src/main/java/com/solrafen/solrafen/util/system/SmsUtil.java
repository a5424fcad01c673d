/*
 * Stores one screen's SMS verification state (token, phone and send time) in a preferences file
 * named after the owner class. The constructor restores it: when both token and phone are present
 * it refills the phone field, and it restarts the send button's countdown if the stored time is
 * less than a minute old. save writes all three values at once, and clear overwrites them.
 */
package com.solrafen.solrafen.util.system;

import android.widget.EditText;

import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.data.FhfSharedPreferences;
import com.solrafen.solrafen.util.view.YNTimerTextView;

/**
 * 保存和恢复某个界面的短信验证信息（token、手机号、发送时间），
 * 恢复时把手机号填回输入框，发送未满一分钟则继续计时
 */
public class SmsUtil {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_TIME = "time";
    /**
     * 验证码重发间隔（毫秒）
     */
    private static final long SEND_INTERVAL = 60 * 1000;

    private String mFileName;

    public SmsUtil(EditText phoneText, YNTimerTextView sendView, Class<?> owner) {
        // The file name includes the owner's full class name, so each screen keeps separate state.
        mFileName = "sms_" + owner.getName();
        String phone = FhfSharedPreferences.getInfo(KEY_PHONE, mFileName);
        if (!StringUtil.isEmpty(getToken()) && !StringUtil.isEmpty(phone)) {
            phoneText.setText(phone);
            // Example: a code sent at time t and the screen reopened at t + 40000 ms gives 40000 <
            // 60000, so the countdown restarts.
            if (System.currentTimeMillis() - DataUtil.getLong(getTime()) < SEND_INTERVAL) {
                sendView.startTime();
            }
        }
    }

    public String getToken() {
        return FhfSharedPreferences.getInfo(KEY_TOKEN, mFileName);
    }

    /**
     * 发送时间（毫秒）
     */
    public String getTime() {
        return FhfSharedPreferences.getInfo(KEY_TIME, mFileName);
    }

    public void save(String token, String phone, long time) {
        FhfSharedPreferences.saveInfo(KEY_TOKEN, token, mFileName);
        FhfSharedPreferences.saveInfo(KEY_PHONE, phone, mFileName);
        FhfSharedPreferences.saveInfo(KEY_TIME, String.valueOf(time), mFileName);
    }

    public void clear() {
        // Overwrites the three keys with empty values and time 0 instead of removing them.
        save("", "", 0);
    }
}
