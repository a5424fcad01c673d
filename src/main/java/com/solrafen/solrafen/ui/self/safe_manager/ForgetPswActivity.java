/*
 * Starts the forgotten-password flow. The user enters a mobile number, and the reset button
 * becomes enabled once the field holds text. A click validates the number and asks
 * SendMsgController for a code with type "1". Both onSuccess with "success" and visitResult open
 * ResetPswActivity with the entered number in the "mobile" extra; that screen reads the extra to
 * show the number and to request codes.
 */
package com.solrafen.solrafen.ui.self.safe_manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.safe_manager.SendMsgController;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.VerifyPhone;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 设置-安全管理-忘记密码界面
 */
public class ForgetPswActivity extends HfhCommonActivity {

    /**
     * Although named for a mobile number, this field is bound to the et_input_psw view and is the
     * only input on the screen.
     */
    @ViewInject(R.id.et_input_psw)
    private EditText et_input_mobile;

    @ViewInject(R.id.btn_reset_psw)
    private Button btn_reset_psw;
    private String phoneNum;
    private boolean isInputed = false;
    private Context context;
    private boolean isClick;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.self_safe_manager_forget_psw_activity, R.string.forget_psw);
    }


    @Override
    protected void initView() {
        super.initView();
        context = this;

        btn_reset_psw.setOnClickListener(this);
        btn_reset_psw.setEnabled(false);

        // Enables the reset button whenever the field holds text, without checking the format; the
        // format is checked on click.
        et_input_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isEmpty(et_input_mobile.getText().toString())) {
                    isInputed = false;
                } else {
                    isInputed = true;
                }
                if (btn_reset_psw != null) {
                    btn_reset_psw.setEnabled(isInputed);
                }
            }
        });
    }


    public void onSuccess(String type) {

        // Other type values leave the user on this screen.
        if (type.equals("success")) {
            Intent intent = new Intent(context, ResetPswActivity.class);
            intent.putExtra("mobile", et_input_mobile.getText().toString());
            startActivity(intent);
        } else if (type.equals("手机号未绑定")) {

        }

    }


    /**
     * Rejects anything that is not exactly 11 characters before calling VerifyPhone.isMobile, so a
     * 10-digit entry gets the error toast without the pattern check; both failures show the same
     * message.
     */
    private void verifyPhoneNum(String phoneNum) {
        btn_reset_psw.setEnabled(true);
        if (phoneNum.length() != 11) {
            ToastUtil.showNormalMessage("您输入的手机号有误，请重新输入！");
        } else {
            if (VerifyPhone.isMobile(phoneNum)) {
                new SendMsgController(this).sendMsg(phoneNum, "1");
            } else {
                ToastUtil.showNormalMessage("您输入的手机号有误，请重新输入！");
            }
        }
    }


    /**
     * Opens the reset screen unconditionally, passing the field text as it stands in the "mobile"
     * extra.
     */
    public void visitResult() {

        Intent intent = new Intent(context, ResetPswActivity.class);
        intent.putExtra("mobile", et_input_mobile.getText().toString());
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_reset_psw:
                verifyPhoneNum(et_input_mobile.getText().toString());
                break;
        }
    }
}
