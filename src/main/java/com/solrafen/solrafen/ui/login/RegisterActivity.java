/*
 * Registration screen built on LoginActivity: the user enters a phone number, requests an SMS
 * code, then types the code and a password and submits once the agreement box is ticked. Both
 * buttons use OnYNBackListener callbacks. checkParams shows a toast and returns true on invalid
 * input and otherwise defers to the default; getHttpValue supplies the request parameters;
 * onHttpSuccess handles the reply. The SMS token and send time are shared by the two listeners.
 * They are restored from SmsUtil in setViewData and saved back in onStop. A successful
 * registration logs in through LoginController.
 */
package com.solrafen.solrafen.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.login.LoginController;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SmsReceiver;
import com.solrafen.solrafen.util.system.SmsUtil;
import com.solrafen.solrafen.util.view.YNTimerTextView;
import com.solrafen.solrafen.util.view.review.YNTextView;
import com.solrafen.solrafen.util.view.review.manager.OnYNBackListener;

import java.util.Date;

/**
 * 注册界面
 */
public class RegisterActivity extends LoginActivity implements View.OnClickListener {
    public static boolean isRegisterSuccess = false;

    private EditText mPhoneEditText; // 手机号码

    private EditText mPwdEditText; // 密码
    private EditText mCodeEditText; // 验证码
    private YNTextView mOkView; // 完成按钮
    private YNTimerTextView mSendCodeView;
    private ViewGroup mCheckBoxTextView; // 选中按钮
    private SmsUtil mSmsUtil;
    private SmsReceiver mSmsReceiver;

    private String mSmsToken; // 验证码token
    private long mTime = 0; // 验证码发送时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses the three-argument base onCreate, passing only a layout and a title.
        super.onCreate(savedInstanceState, R.layout.activity_register, R.string.register);
    }

    /**
     * Replaces the parent initView completely and does not call super: views are found with
     * findViewById, and SmsUtil is given the phone field, the timer view and this class.
     */
    protected void initView() {
        this.mPhoneEditText = ((EditText) findViewById(R.id.phone));
        this.mPwdEditText = ((EditText) findViewById(R.id.pwd));
        this.mCodeEditText = ((EditText) findViewById(R.id.code));
        this.mOkView = ((YNTextView) findViewById(R.id.over));
        this.mSendCodeView = ((YNTimerTextView) findViewById(R.id.timerText));
        this.mCheckBoxTextView = ((ViewGroup) findViewById(R.id.checkbox));
        this.mSmsUtil = new SmsUtil(mPhoneEditText, mSendCodeView, getClass());
    }

    protected void setViewData() {
        super.setViewData();
        // 获取上次保存在本地的验证信息
        this.mSmsToken = this.mSmsUtil.getToken();
        this.mTime = DataUtil.getLong(this.mSmsUtil.getTime());
        this.mSendCodeView.setOnBackListener(new OnYNBackListener() {

            String phone;

            @Override
            public boolean checkParams() {
                phone = mPhoneEditText.getText().toString();
                if (!StringUtil.isPhoneNum(phone)) {
                    ToastUtil.showNormalMessage(R.string.hfh_please_right_phone);
                    // Returning true after the toast stops the send for an invalid number.
                    return true;
                }
                return super.checkParams();
            }

            @Override
            public String[] getHttpValue() {
                return new String[]{phone};
            }

            @Override
            public void onHttpSuccess(View view, int what, Object value) {
                super.onHttpSuccess(view, what, value);
                // The token is kept for the submit listener, and the send time is recorded so
                // onStop can save it.
                mSmsToken = new JSON(value.toString()).getStrings("smsToken");
                mTime = new Date().getTime();
            }
        });
        this.mOkView.setOnBackListener(new OnYNBackListener() {
            String code;
            String phone;
            String pwd;

            @Override
            public boolean checkParams() {
                phone = mPhoneEditText.getText().toString();
                code = mCodeEditText.getText().toString();
                pwd = mPwdEditText.getText().toString();
                // The token is checked before the phone, so a user who never requested a code is
                // first told to send one.
                if (StringUtil.isEmpty(mSmsToken)) {
                    ToastUtil.showNormalMessage(R.string.hfh_please_send_code);
                    return true;
                }
                if (!StringUtil.isPhoneNum(phone)) {
                    ToastUtil.showNormalMessage(R.string.hfh_please_right_phone);
                    return true;
                }
                if (code == null || code.length() == 0) {
                    ToastUtil.showNormalMessage(R.string.hfh_please_input_code);
                    return true;
                }
                if (pwd == null || pwd.length() == 0) {
                    ToastUtil.showNormalMessage(R.string.hfh_please_right_six_two);
                    return true;
                }
                return super.checkParams();
            }

            @Override
            public String[] getHttpValue() {
                // Parameter order is phone, password, token, code.
                return new String[]{phone, pwd, mSmsToken, code};
            }

            @Override
            public void onHttpSuccess(View view, int what, Object value) {
                super.onHttpSuccess(view, what, value);
                // Logs in with the new credentials, then clears the token and SmsUtil's saved
                // state so the used code is not offered again.
                new LoginController(RegisterActivity.this).login(phone, pwd, "", "0");
                mSmsToken = "";
                mSmsUtil.clear();
            }
        });

        findViewById(R.id.see).setOnClickListener(this);
        this.mCheckBoxTextView.setOnClickListener(this);

        // Registered for this class; the code it passes on arrives in onNewIntent, and onDestroy
        // unregisters it.
        this.mSmsReceiver = SmsReceiver.instance(this, RegisterActivity.class);
    }

    @Override
    public void onLoginSuccess(Boolean is) {
        // Overrides the login behaviour: on success it opens the main screen and closes, and the
        // login screen below closes itself on resume; on failure it does nothing.
        if (is) {
            LoginActivity.isLoginSuccess = true;
            isRegisterSuccess = true;
            MainTableActivity.open(this, 0, 0);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying a "code" extra fills the code field; a missing or empty extra is
        // ignored.
        String result = intent.getStringExtra("code");
        if (result == null || result.length() == 0)
            return;
        mCodeEditText.setText(result);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.see) { // 协议
            // Opens the agreement page in WebActivity.
            WebActivity.open(this, "http://test.site.example/web/release/apph5/html/license.html");
        } else if (view.getId() == R.id.checkbox) {
            ImageView iv = (ImageView) mCheckBoxTextView.getChildAt(0);
            // Tag 1 means ticked. An untagged box counts as unticked, so the first tap ticks it
            // and enables submit; a tap on a ticked box clears the image, sets tag 2 and disables
            // submit.
            if (mCheckBoxTextView.getTag() == Integer.valueOf(1)) {
                this.mCheckBoxTextView.setTag(Integer.valueOf(2));
                iv.setImageBitmap(null);
                mOkView.setEnabled(false);
            } else {
                iv.setImageResource(R.drawable.hfh_check_box);
                this.mCheckBoxTextView.setTag(Integer.valueOf(1));
                mOkView.setEnabled(true);
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (mSmsReceiver != null)
            unregisterReceiver(mSmsReceiver);
    }

    protected void onStop() {
        super.onStop();
        if (mSmsUtil != null) {
            // Saves the token, phone and send time so that setViewData can restore them on the
            // next visit.
            mSmsUtil.save(mSmsToken, mPhoneEditText.getText().toString(), mTime);
        }
        if (mSendCodeView != null) {
            mSendCodeView.onStop();
        }
    }
}
