/*
 * Binds a mobile number to the account using a texted verification code. Edits to the two fields
 * run a shared watcher that enables the commit button only when both hold text. The send button
 * checks the number and asks SendMsgController for a code with type "0", and onSuccess starts or
 * cancels a 60-second countdown that relabels and locks that button. The commit button passes the
 * number and code to BindMobileController, and visitResult on true saves the number in preferences
 * and closes the screen. onDestroy cancels the countdown so it stops touching the button once the
 * screen is gone.
 */
package com.solrafen.solrafen.ui.self.safe_manager;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.safe_manager.BindMobileController;
import com.solrafen.solrafen.controller.self.safe_manager.SendMsgController;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.VerifyPhone;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 设置-绑定手机界面
 */
public class BindMobileActivity extends HfhCommonActivity {

    @ViewInject(R.id.et_input_verify_code)
    private EditText et_input_verify_code;

    @ViewInject(R.id.btn_send_verify_code_msg)
    private Button btn_send_verify_code_msg;


    @ViewInject(R.id.et_input_mobile)
    private EditText et_input_mobile;


    @ViewInject(R.id.btn_bind_mobile_commit)
    private Button btn_bind_mobile_commit;

    private boolean isInputed = false;

    /**
     * Counts 60000 ms in 1000 ms steps, so the send button shows a per-second label for about
     * sixty seconds before it is released.
     */
    private TimeCount timeFirst = new TimeCount(60000, 1000);


    TextWatcher verifyNull = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are reread on every edit, so the button reflects the pair rather than
            // only the field just changed.
            if (StringUtil.isEmpty(et_input_verify_code.getText().toString()) || StringUtil.isEmpty(et_input_mobile.getText().toString())) {
                isInputed = false;
            } else {
                isInputed = true;
            }
            if(btn_bind_mobile_commit != null) {
                btn_bind_mobile_commit.setEnabled(isInputed);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.self_safe_manager_bind_mobile_activity, R.string.bind_mobile);
    }

    @Override
    protected void initView() {
        super.initView();

        btn_bind_mobile_commit.setEnabled(false);

        et_input_verify_code.addTextChangedListener(verifyNull);
        et_input_mobile.addTextChangedListener(verifyNull);


        btn_bind_mobile_commit.setOnClickListener(this);
        btn_send_verify_code_msg.setOnClickListener(this);

    }

    /**
     * Checks only the trimmed number's format and shows a toast when it fails; it sends no
     * request.
     */
    private void verifyMobile() {
        String mobile = et_input_mobile.getText().toString().trim();
        String verifyCode = et_input_verify_code.getText().toString().trim();
        if (!VerifyPhone.isMobile(mobile)) {
            ToastUtil.showNormalMessage("手机号格式错误，请重新输入！");
        }

    }

    private void getVerifyCode() {
        String mobile = et_input_mobile.getText().toString().trim();
        // The number is trimmed before the format check, so surrounding spaces do not fail it; an
        // invalid number gets a toast and no request.
        if (VerifyPhone.isMobile(mobile)) {
            new SendMsgController(this).sendMsg(mobile, "0");
        } else {
            ToastUtil.showNormalMessage("手机号格式错误，请重新输入！");
        }
    }

    /**
     * Only the exact strings "success" and "fail" act: "success" shows a toast and starts the
     * countdown, "fail" cancels it, and any other value leaves the button as it is.
     */
    public void onSuccess(String type) {
        if (type.equals("success")) {
            ToastUtil.showNormalMessage(getString(R.string.msg_success));
            timeFirst.start();
        }else if (type.equals("fail")){
            timeFirst.cancel();
        }

    }

    private void sendMsg(String mobile) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send_verify_code_msg:
                getVerifyCode();
                break;
            case R.id.btn_bind_mobile_commit:
                BindMobileController bindMobileController = new BindMobileController(this);
                // Sends the untrimmed field text, unlike the trimmed value used for the code
                // request.
                bindMobileController.bindModile(et_input_mobile.getText().toString(),et_input_verify_code.getText().toString());

                break;
        }


    }


    public void visitResult(Boolean b) {
        if (b) {
            ToastUtil.showNormalMessage("绑定手机号成功！");

            // Stores the untrimmed number under "mobile" and "1" under "mobilepassed" before the
            // screen finishes.
            PreferencesUtils.putString(this, "mobile", et_input_mobile.getText().toString());
            PreferencesUtils.putString(this, "mobilepassed","1");
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeFirst.cancel();
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_send_verify_code_msg.setText("点击获取验证码");
            btn_send_verify_code_msg.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_send_verify_code_msg.setClickable(false);
            // Integer division truncates, so 59500 ms left shows 59; each tick resets clickability
            // to false, and only onFinish makes the button clickable again.
            btn_send_verify_code_msg.setText(millisUntilFinished / 1000 + " 秒后重新获取");
        }
    }

}
