/*
 * Shows a bank list loaded over HTTP in initData. Tapping an entry parses it as JSON, returns its
 * bankName and bankFullName with result code 17, and closes. open starts it for a result with
 * request code 273, and BindBankCardActivity reads the returned extras in onActivityResult.
 */
package com.solrafen.solrafen.ui.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.view.review.YNListView;
import com.solrafen.solrafen.util.view.util.HfhListView;

public class BankListActivity extends HfhCommonActivity {

    private YNListView mListView;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState, R.layout.activity_bank_info_list, R.string.hfh_choose_bank);
    }

    @Override
    protected void initView() {
        super.initView();
        mListView = (YNListView) findViewById(R.id.bankListView);
    }


    @Override
    protected void setViewData() {
        super.setViewData();
        mListView.setOnItemClickListener(new HfhListView.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String item) {
                JSON bankJson = new JSON(item);
                Intent intent = new Intent();
                intent.putExtra("bankName", bankJson.getString("bankName"));
                // The "code" extra carries bankFullName, and BindBankCardActivity stores it as
                // mBankCode for the SMS step.
                intent.putExtra("code", bankJson.getString("bankFullName"));
                setResult(17, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mListView.startHttp();
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, BankListActivity.class);
        // BindBankCardActivity.onActivityResult does not check this request code, only that the
        // result intent is not null.
        activity.startActivityForResult(intent, 273);
    }
}
