/*
 * Shows a welcome layout whose one wired button opens ThreeChooseStockActivity.
 */
package com.solrafen.solrafen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.ui.home.tactics.ThreeChooseStockActivity;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ChooseStockWelcomeActivity extends HfhCommonActivity {

    @ViewInject(R.id.btn_welcome)
    private Button btn_welcome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // -1 stands where other screens pass a title string id, such as AlterOpenAddressActivity's
        // hfh_alter_open_address.
        super.onCreate(savedInstanceState, R.layout.choose_stock_welcome, -1);
    }

    @Override
    protected void initView() {
        super.initView();
        // btn_welcome is filled by the xUtils ViewInject annotation, so it must already be
        // injected when initView runs or this call throws.
        btn_welcome.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_welcome:
                startActivity(new Intent(ChooseStockWelcomeActivity.this, ThreeChooseStockActivity.class));
                break;
        }
    }
}
