/*
 * Collects a name, a bank card number and a branch, and keeps the commit button disabled until all
 * three fields hold text. One shared TextWatcher rechecks every field after any edit. A click on
 * the commit button passes the three raw strings to AddBankCardController. visitResult closes the
 * screen with a toast when it receives true.
 */
package com.solrafen.solrafen.ui.self.safe_manager;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.safe_manager.AddBankCardController;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 设置-添加银行卡
 */
public class AddBankCardActivity extends HfhCommonActivity {


    @ViewInject(R.id.et_input_name)
    private EditText et_input_name;


    @ViewInject(R.id.et_input_bank_card)
    private EditText et_input_bank_card;


    @ViewInject(R.id.et_input_branch)
    private EditText et_input_branch;


    @ViewInject(R.id.btn_add_bank_card_commit)
    private Button btn_add_bank_card_commit;

    /**
     * Result of the last fill check; it only mirrors the commit button's enabled state.
     */
    private boolean isInputed = false;
    private Context context;

    /**
     * Attached to all three fields, so whichever one changes, it rereads every field: with name
     * and card filled but branch empty the result is false and the button stays disabled.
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
            if (StringUtil.isEmpty(et_input_name.getText().toString()) || StringUtil.isEmpty(et_input_bank_card.getText().toString())
                    || StringUtil.isEmpty(et_input_branch.getText().toString())) {
                isInputed = false;
            } else {
                isInputed = true;
            }
            // The null check keeps the watcher from failing if it fires while the button field is
            // unset.
            if(btn_add_bank_card_commit != null) {
                btn_add_bank_card_commit.setEnabled(isInputed);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.add_bank_card_activity, R.string.add_bankcard);
        context = this;

    }

    @Override
    protected void initView() {
        super.initView();

        // The watcher runs only after an edit, so this sets the button state for the untouched
        // form.
        btn_add_bank_card_commit.setEnabled(false);

        et_input_name.addTextChangedListener(verifyNull);
        et_input_bank_card.addTextChangedListener(verifyNull);
        et_input_branch.addTextChangedListener(verifyNull);
        btn_add_bank_card_commit.setOnClickListener(this);

    }


    private void addBankCard() {
        new AddBankCardController(this).addBankCard(et_input_name.getText().toString(), et_input_bank_card.getText().toString(), et_input_branch.getText().toString());
    }


    /**
     * On false nothing happens and the screen stays open for another attempt.
     */
    public void visitResult(Boolean b) {
        if (b) {

            ToastUtil.showNormalMessage("验证成功");

            finish();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_bank_card_commit:
                addBankCard();
                break;

        }
    }
}
