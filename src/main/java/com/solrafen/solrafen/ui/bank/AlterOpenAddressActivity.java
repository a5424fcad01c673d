/*
 * Lets the user edit a bank card's opening address. The starting text comes from the "msg" extra.
 * The button's listener checks that the field is not empty and sends the bind id and new address.
 * On success it puts the address in the "openAddress" extra, sets result code 17 and closes. open
 * is the entry point that packs both extras.
 */
package com.solrafen.solrafen.ui.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.view.review.YNTextView;
import com.solrafen.solrafen.util.view.review.manager.OnYNBackListener;

public class AlterOpenAddressActivity extends HfhCommonActivity {
    private EditText mEditText;
    private YNTextView mTextView;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState, R.layout.activity_alter_open_adress, R.string.hfh_alter_open_address);
    }

    @Override
    protected void initView() {
        super.initView();
        mEditText = (EditText) findViewById(R.id.editText);
        mTextView = (YNTextView) findViewById(R.id.button);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        String msg = getMsg();
        mEditText.setText(msg);
        // getStringExtra gives null when open was passed no msg, and msg.length() would then
        // throw, so the cursor is moved to the end only for real text.
        if (msg != null) {
            mEditText.setSelection(msg.length());
        }
        mTextView.setOnBackListener(new OnYNBackListener() {

            // Filled by checkParams and read by getHttpValue, so the request carries the text as
            // it was when validated.
            String openAddress;

            @Override
            public boolean checkParams() {
                boolean next = true;
                openAddress = mEditText.getText().toString();
                if (StringUtil.isEmpty(openAddress)) {
                    ToastUtil.showFailMessage(R.string.hfh_please_input_open_address);
                } else {
                    // Only a non-empty address reaches the base check, whose answer then decides
                    // whether to proceed.
                    next = super.checkParams();
                }
                return next;
            }

            @Override
            public String[] getHttpValue() {
                // Positional values: bind id first, then address; swapping them changes what the
                // request sends.
                return new String[]{getBindId(), openAddress};
            }

            @Override
            public void onHttpSuccess(View view, int methodId, Object resultObject) {
                super.onHttpSuccess(view, methodId, resultObject);
                ToastUtil.showFailMessage(R.string.hfh_success);
                Intent intent = new Intent();
                intent.putExtra("openAddress", mEditText.getText().toString());
                setResult(17, intent);
                finish();
            }
        });
    }

    public String getMsg() {
        return getIntent().getStringExtra("msg");
    }

    public String getBindId() {
        return getIntent().getStringExtra("bindId");
    }

    public static void open(Context context, String msg, String bindId) {
        Intent intent = new Intent(context, AlterOpenAddressActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("bindId", bindId);
        context.startActivity(intent);
    }
}
