/*
 * Lets the user reset the payment password by requesting an SMS code for the mobile number stored
 * in preferences, then submitting that code with a new password. initView wires both inputs to one
 * watcher that enables submit only while both are non-empty, and sends both button clicks to
 * onClick, which dispatches on view id. onSuccess handles the outcome string of the code request
 * and starts a 60-second countdown that keeps the send button unclickable. visitResult handles the
 * reset outcome and closes the screen on success. The timer is cancelled in onDestroy.
 */
package com.solrafen.solrafen.ui.self.safe_manager;

import android.content.Context;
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
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.VerifyPhone;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 忘记支付密码-->验证手机号获取验证码界面
 */
public class ResetVerifyPayPswActivity extends HfhCommonActivity  {
    @ViewInject(R.id.btn_send_verify_code_msg)
    private Button btn_send_verify_code_msg;//发送短信
    @ViewInject(R.id.tv_mobile)
    private TextView tv_mobile;//手机号码
    @ViewInject(R.id.et_input_verify_code)
    private EditText et_input_verify_code;//验证码
    @ViewInject(R.id.et_input_psw)
    private EditText et_input_psw;//新支付密码
    @ViewInject(R.id.btn_reset_psw_submit)
    private Button btn_reset_psw_submit;

    private String mobile;
    // 60秒计时
    private TimeCount timeFirst = new TimeCount(60000, 1000);
    private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.self_safe_manager_reset_psw_activity, R.string.reset_pay_psw);
        context=this;

    }
    @Override
    protected void initView() {
        super.initView();
        // Starts disabled because the watcher only reacts to later edits, and both fields are
        // empty at this point.
        btn_reset_psw_submit.setEnabled(false);
        //获取手机号
        mobile = PreferencesUtils.getString(this,"mobile");
        // Html.fromHtml turns the font tags into colour spans, so the label text shows grey and
        // the number from VerifyPhone.showPhoneNum shows orange.
        String str = "<font color=\"#9B9B9B\">您的手机 </font><font color=\"#E85F39\">"+ VerifyPhone.showPhoneNum(mobile)+"</font>";
        tv_mobile.setText(Html.fromHtml(str));//拼接一个字符串，使标记的手机号变色

        // One watcher serves both fields because it rereads both texts on every change instead of
        // using the Editable it is given.
        et_input_verify_code.addTextChangedListener(verifyNull);
        et_input_psw.addTextChangedListener(verifyNull);
        btn_reset_psw_submit.setOnClickListener(this);
        btn_send_verify_code_msg.setOnClickListener(this);
    }
    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        SendMsgController controller =new SendMsgController(this);
        // Sends the stored mobile with type "2". The countdown does not start here; it starts only
        // when onSuccess sees "success", so a failed request leaves the button usable.
        controller.sendMsg(mobile,"2");
    }

    @Override
    protected void initData() {
        super.initData();
    }
    public void onSuccess(String result) {
        // Only the exact strings "success" and "fail" are handled; any other result changes
        // nothing.
        if (result.equals("success")) {
            //获取成功
            ToastUtil.showNormalMessage(getString(R.string.msg_success));
            timeFirst.start();
        } else if (result.equals("fail")) {
            timeFirst.cancel();
        }
    }
    public void visitResult(Boolean success) {
        // Only true shows the toast and closes the screen; false leaves the entered code and
        // password in place for another try.
        if (success) {
            ToastUtil.showNormalMessage("设置支付密码成功");
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.btn_send_verify_code_msg://获取验证码
                getVerifyCode();
                break;
            case R.id.btn_reset_psw_submit:
                ResetPasswordController controller = new ResetPasswordController(this);
                // Sends the raw field texts with type "1". The watcher enables this button only
                // while neither field is empty under StringUtil.isEmpty, so both values are
                // present here.
                controller.resetPsw(mobile,et_input_verify_code.getText().toString(),et_input_psw.getText().toString(),"1");
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish callbacks that would otherwise write to the
        // button of a destroyed screen.
        timeFirst.cancel();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            btn_send_verify_code_msg.setText("点击获取验证码");
            // Undoes the unclickable state that every tick sets.
            btn_send_verify_code_msg.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_send_verify_code_msg.setClickable(false);
            // Integer division drops the fraction; for example, 59500 ms left shows as "59
            // 秒后重新获取".
            btn_send_verify_code_msg.setText(millisUntilFinished / 1000
                    + " 秒后重新获取");
        }
    }

    /**
     *修改密码
     */
    private boolean isInputed = false;
    private boolean isInputedPsw =false;
    TextWatcher verifyNull = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            //验证码和密码都输入了才可以点击按钮
                if (!StringUtil.isEmpty(et_input_verify_code.getText().toString())

                        && !StringUtil.isEmpty(et_input_psw.getText().toString())) {
                    isInputed=true;
                }else {
                    isInputed=false;
                }
            if(btn_reset_psw_submit!=null){
                btn_reset_psw_submit.setEnabled(isInputed);
            }
        }
    };

}
