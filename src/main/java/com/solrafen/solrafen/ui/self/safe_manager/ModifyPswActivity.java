/*
 * Changes the signed-in user's password. A shared watcher on the old and new password fields
 * enables submit only when both hold text. A click copies both strings into fields and passes them
 * to ModifyPswController. When visitResult gets true, the stored login data is cleared and the
 * user is sent to LoginActivity.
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
import com.solrafen.solrafen.controller.self.safe_manager.ModifyPswController;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 设置-修改密码
 */
public class ModifyPswActivity extends HfhCommonActivity {


    @ViewInject(R.id.et_old_psw)
    private EditText et_old_psw;


    @ViewInject(R.id.et_new_psw)
    private EditText et_new_psw;


    @ViewInject(R.id.btn_modify_psw_submit)
    private Button btn_modify_psw_submit;

    private boolean isInputed = false;

    /**
     * Hold the values read at the last submit click; every click rewrites them.
     */
    private String oldPwd;
    private String newPwd;
    private String sure;
    private Context context;


    TextWatcher verifyNull = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are reread on each edit, so clearing either one disables submit again.
            if (StringUtil.isEmpty(et_old_psw.getText().toString()) || StringUtil.isEmpty(et_new_psw.getText().toString())) {
                isInputed = false;
            } else {
                isInputed = true;
            }
            if (btn_modify_psw_submit != null) {
                btn_modify_psw_submit.setEnabled(isInputed);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.self_safe_manager_modify_psw_activity, R.string.modify_psw);
        context = this;

    }

    @Override
    protected void initView() {
        super.initView();

        // Disabled up front because the watcher only runs after an edit.
        btn_modify_psw_submit.setEnabled(false);

        et_old_psw.addTextChangedListener(verifyNull);
        et_new_psw.addTextChangedListener(verifyNull);
        btn_modify_psw_submit.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_modify_psw_submit:
                // Passwords are sent untrimmed, so leading or trailing spaces are part of what the
                // controller receives.
                oldPwd = et_old_psw.getText().toString();
                newPwd = et_new_psw.getText().toString();


                new ModifyPswController(this).modifyPsw(oldPwd, newPwd);
                break;

        }
    }

    public void visitResult(Boolean b) {
        if (b) {

            // Order: the toast is shown, shared preferences are cleared, and the saved password
            // and WeiChat value are blanked through UserInfoData. Then LoginActivity starts and
            // this screen finishes, so going back does not return here.
            ToastUtil.showNormalMessage("修改密码成功,请重新登录");
            PreferencesUtils.clearSharedPreferences(context);
            UserInfoData.savePwd("");
            UserInfoData.saveWeiChat("");
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        }


    }

}
