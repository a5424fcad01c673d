/*
 * Resets a forgotten login password using the number passed in the "mobile" extra, a texted code
 * and a new password. Opening the screen starts a 60-second countdown on the resend button. A
 * resend asks SendMsgController for a type "1" code for the passed number, and onSuccess restarts
 * the countdown on "success" or cancels it on any other value. Submit is enabled only when the
 * code and password both hold text, and it sends them with the number to ResetPasswordController.
 * visitResult on true opens LoginActivity and closes this screen.
 */
package com.solrafen.solrafen.ui.self.safe_manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.safe_manager.ResetPasswordController;
import com.solrafen.solrafen.controller.self.safe_manager.SendMsgController;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.VerifyPhone;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 *    重置密码界面
 */
public class ResetPswActivity extends HfhCommonActivity {

    @ViewInject(R.id.tv_mobile)
    private TextView tv_mobile;


    @ViewInject(R.id.et_input_verify_code)
    private EditText et_input_verify_code;

    @ViewInject(R.id.btn_send_verify_code_msg)
    private Button btn_send_verify_code_msg;


    @ViewInject(R.id.et_input_psw)
    private EditText et_input_psw;


    @ViewInject(R.id.btn_reset_psw_submit)
    private Button btn_reset_psw_submit;

    private boolean isInputed = false;
    private boolean isInputedPsw = false;

    /**
     * Set from the intent in getBundle and reused for every code request and for the submit call;
     * the number cannot be edited on this screen.
     */
    private String mobile;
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
            if (StringUtil.isEmpty(et_input_verify_code.getText().toString()) || StringUtil.isEmpty(et_input_psw.getText().toString())) {
                isInputed = false;
            } else {
                isInputed = true;
            }
            if(btn_reset_psw_submit != null) {
                btn_reset_psw_submit.setEnabled(isInputed);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.self_safe_manager_reset_psw_activity, R.string.reset_psw);
    }

    @Override
    protected void initView() {
        super.initView();

        btn_reset_psw_submit.setEnabled(false);

        et_input_verify_code.addTextChangedListener(verifyNull);
        et_input_psw.addTextChangedListener(verifyNull);
        // The hint set here replaces whatever hint the layout gives the password field.
        et_input_psw.setHint("请输入密码");


        btn_reset_psw_submit.setOnClickListener(this);

        // Starting here locks the resend button from the moment the screen opens;
        // ForgetPswActivity opens this screen from its result handlers after its own type "1" code
        // request.
        timeFirst.start();
    }

    @Override
    protected void initData() {
        super.initData();

        getBundle();

        btn_send_verify_code_msg.setOnClickListener(this);
    }

    private void getBundle() {

        mobile = getIntent().getStringExtra("mobile");
        // Builds HTML with two font colors, one for the label and one for the number as formatted
        // by VerifyPhone.showPhoneNum, and Html.fromHtml turns it into styled text.
        String s = "<font color=\"#9B9B9B\">您的手机 </font>" + "<font color=\"#E85F39\">" + VerifyPhone.showPhoneNum(mobile) + "</font>";
        tv_mobile.setText(Html.fromHtml(s));

    }


    public void onSuccess(String type) {
        if (type.equals("success")) {
            ToastUtil.showNormalMessage(getString(R.string.msg_success));
            timeFirst.start();
        } else {
            timeFirst.cancel();
        }

    }

    private void getVerifyCode() {

            // Sends without a format check, using the number taken from the intent.
            new SendMsgController(this).sendMsg(mobile, "1");

    }




    public void visitResult(Boolean b) {

        if (b) {

            ToastUtil.showNormalMessage("重置密码成功");

            startActivity(new Intent(this,LoginActivity.class));

            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send_verify_code_msg:
                getVerifyCode();
                break;
            case R.id.btn_reset_psw_submit:
                // The code and password are sent untrimmed, followed by the fixed type "0".
                new ResetPasswordController(this).resetPsw(mobile,et_input_verify_code.getText().toString(), et_input_psw.getText().toString(),"0");
                break;
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from relabeling the button after the screen is destroyed.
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
            // 59500 ms left truncates to 59 seconds on the label; each tick also keeps the button
            // unclickable.
            btn_send_verify_code_msg.setText(millisUntilFinished / 1000 + " 秒后重新获取");
        }
    }

}
