/*
 * Binds a referrer to the current user by that referrer's user name. setViewData shows the user's
 * own invite code, which is the stored "name" preference. onOkClick rejects empty input and the
 * user's own name, then sends the code through InviteCodeController. setCodeData handles the reply
 * string: "1" saves isInvited as "1" and closes the screen.
 */
package com.solrafen.solrafen.ui.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.InviteCodeController;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SystemUtil;

/**
 * 邀请码界面
 * 
 * @FileName InViteCodeActivity.java
 */
@Deprecated
public class InViteCodeActivity extends HfhCommonActivity {
    private EditText editText = null;

    private TextView mTextView;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState, R.layout.activity_selft_invite_code, R.string.hfh_invite_code);
    }

    @Override
    protected void initView() {
        super.initView();
        editText = (EditText) findViewById(R.id.inviteCodeEditText);
        mTextView = (TextView) findViewById(R.id.myInviteCode);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // The user's own invite code is simply the stored "name" preference.
        String text = getString(R.string.hfh_my_invite_code) + ":" + PreferencesUtils.getString("name");
        mTextView.setText(text);
    }

    public void onOkClick(View v) {
        String code = editText.getText().toString();
        // Only a zero-length entry counts as empty; the text is not trimmed, so spaces pass this
        // check.
        if (code.length() == 0) {
            ToastUtil.showNormalMessage(R.string.hfh_please_input_referees_user_name);
        } else {
            // Entering your own name as referrer is rejected before any request is sent.
            if (code.equals(PreferencesUtils.getString("name"))) {
                ToastUtil.showNormalMessage(R.string.fhf_not_own_self);
            } else {
                InviteCodeController controller = new InviteCodeController(this);
                controller.sendInviteCode(code);
                // The keyboard is closed only after the request has been sent.
                SystemUtil.closeInputMethodManager(editText);
            }
        }
    }

    public void setCodeData(String str) {
        // Any reply other than "1" is ignored and the screen stays open; str must be non-null.
        if (str.equals("1")) {
            ToastUtil.showNormalMessage(R.string.hfh_bind_success);
            PreferencesUtils.putString(this, "isInvited", "1");
            this.finish();
        }
    }

    public static void open(Context mContext) {
        Intent intent = new Intent(mContext, InViteCodeActivity.class);
        mContext.startActivity(intent);
    }
}
