/*
 * Shows a pay-password reset form whose submit button is enabled only while the password field
 * holds text. The watcher is attached to that single field, and neither button gets a click
 * listener here. onClick forwards to the base class, and its switch matches no id.
 */
package com.solrafen.solrafen.ui.self.safe_manager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 重置支付密码界面
 */
public class ResetPayPswActivity extends HfhCommonActivity {

    @ViewInject(R.id.btn_send_verify_code_msg)
    private Button btn_send_verify_code_msg;


    @ViewInject(R.id.et_input_pay_psw)
    private EditText et_input_pay_psw;


    @ViewInject(R.id.btn_reset_pay_psw_submit)
    private Button btn_reset_pay_psw_submit;

    private boolean isInputed = false;
    private boolean isInputedPsw = false;

    /**
     * Rereads the pay password on every edit; an empty or cleared field sets isInputed to false
     * and disables submit.
     */
    TextWatcher verifyNull = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isEmpty(et_input_pay_psw.getText().toString())) {
                isInputed = false;
            } else {
                isInputed = true;
            }
            if (btn_reset_pay_psw_submit != null) {
                btn_reset_pay_psw_submit.setEnabled(isInputed);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.self_safe_manager_reset_pay_psw_activity, R.string.reset_pay_psw);
    }

    @Override
    protected void initView() {
        super.initView();

        // Set disabled first because the watcher fires only after an edit.
        btn_reset_pay_psw_submit.setEnabled(false);

        et_input_pay_psw.addTextChangedListener(verifyNull);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no cases, every click is left to the base class handler called just above.
        switch (v.getId()) {
        }


    }

}
