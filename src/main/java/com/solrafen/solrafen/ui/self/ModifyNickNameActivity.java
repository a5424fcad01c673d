/*
 * Edits the user's nickname. initData shows the stored nickname as a hint, so the field starts
 * empty. The verifyNull watcher enables the submit button only while the field has text. Clicking
 * submit sends the text to ModifyNickNameController. changeNicknameSuccess(true) shows a toast and
 * closes the screen; false leaves it open.
 */
package com.solrafen.solrafen.ui.self;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.ModifyNickNameController;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 
 * @FileName ModifyNickNameActivity.java
 */
public class ModifyNickNameActivity extends HfhCommonActivity {
    @ViewInject(R.id.et_input_nickname)
    private EditText et_input_nickname;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    /**
     * Tracks whether the field currently has text; the watcher keeps it in step with the button
     * state.
     */
    private boolean isInputed = false;

    private String nickName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.self_modify_nickname, R.string.modify_nickname);
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts disabled because the watcher only reacts to later edits and the field starts
        // empty.
        btn_submit.setEnabled(false);
        et_input_nickname.addTextChangedListener(verifyNull);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Read from the "nickname" preference; it is shown only as a hint, not as editable text.
        nickName = PreferencesUtils.getString(this, "nickname");
        et_input_nickname.setHint(nickName);
    };

    /**
     * bol must not be null, because it is unboxed in the if test.
     */
    public void changeNicknameSuccess(Boolean bol) {
        if (bol) {
            ToastUtil.showNormalMessage("修改昵称成功！");
            finish();
        }
    }

    TextWatcher verifyNull = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-checks the whole field after each edit, so deleting the last character disables
            // the button again.
            if (StringUtil.isEmpty(et_input_nickname.getText().toString())) {
                isInputed = false;
            } else {
                isInputed = true;
            }
            // Guards against the button field being null when the watcher fires.
            if (btn_submit != null) {
                btn_submit.setEnabled(isInputed);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_submit:
            // Sends the field text exactly as typed, without trimming.
            new ModifyNickNameController(this).changeNickname(et_input_nickname.getText().toString());
            break;
        }
    }

}
