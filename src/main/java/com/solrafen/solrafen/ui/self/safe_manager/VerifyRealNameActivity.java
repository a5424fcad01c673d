/*
 * Collects a name and an ID card number and checks the number locally with IDCard.IDCardValidate.
 * Only when that check returns an empty message are both values sent to VerifyIDCardController. A
 * shared TextWatcher keeps the commit button enabled only while both fields are non-empty, and
 * onClick routes that button to the local check. onSuccess handles the server's answer.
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
import com.solrafen.solrafen.controller.self.safe_manager.VerifyIDCardController;
import com.solrafen.solrafen.util.IDCard;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 实名认证入口
 */
public class VerifyRealNameActivity extends HfhCommonActivity {

    @ViewInject(R.id.et_input_name)
    private EditText et_input_name;//姓名
    @ViewInject(R.id.et_input_cardID)
    private EditText et_input_cardID;//身份证号码
    @ViewInject(R.id.btn_verify_realname_commit)
    private Button btn_verify_realname_commit;//提交

    private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.verify_real_name_activity, R.string.verify_realname);
        context=this;
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts disabled because the watcher only reacts to later edits.
        btn_verify_realname_commit.setEnabled(false);
        et_input_name.addTextChangedListener(verifyNull);
        et_input_cardID.addTextChangedListener(verifyNull);
        btn_verify_realname_commit.setOnClickListener(this);
    }
    /**
     * 验证输入的身份证号是否合法
     * @param cardID
     */
    private void verifyCardID(String cardID) {
        // A non-empty result is shown to the user as a toast and nothing is sent; only an empty
        // result lets the request go out.
        String str = IDCard.IDCardValidate(cardID);
        String name=et_input_name.getText().toString();
        // The number is read again from the field instead of using cardID. The only caller passes
        // that same field text, so the two values match.
        String idCard=et_input_cardID.getText().toString();
        if(!StringUtil.isEmpty(str)) {
            ToastUtil.showNormalMessage(str);
        }else {
            VerifyIDCardController controller =new VerifyIDCardController(this);
            controller.verifyIDCard(name,idCard);
            }
    }

    /**
     * Only "1" (the server accepted) marks the user as certified under "isCertified" with "1"
     * before closing; "" (refused) leaves the screen open.
     */
    public void onSuccess(String result){
        if ("1".equals(result)) {
            ToastUtil.showNormalMessage("实名认证成功！");
            PreferencesUtils.putString(context, "isCertified", "1");
            finish();
        }
    }

    /**
     * 实名认证
     */
    private boolean isInputed = false;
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
            // Both fields are reread on each change, so one watcher can serve both inputs and
            // clearing either one disables commit.
            if (!StringUtil.isEmpty(et_input_name.getText().toString())
                    && !StringUtil.isEmpty(et_input_cardID.getText().toString())) {
                isInputed=true;
            }else {
                isInputed=false;
            }
            if(btn_verify_realname_commit!=null){
                btn_verify_realname_commit.setEnabled(isInputed);
            }
        }
    };
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.btn_verify_realname_commit:
                // The button is enabled only while both fields are non-empty, so the validator
                // never receives a blank number from this path.
                verifyCardID(et_input_cardID.getText().toString());
                break;
            default:
        }
    }
}
