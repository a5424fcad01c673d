/*
 * Shows the error text saved under the "erro" key in FhfSharedPreferences and lets the user erase
 * it. Tapping the clear button goes through onClick to onClearClick, which opens a remind box with
 * two choices. Pressing its left button writes an empty string back under the same key.
 */
package com.solrafen.solrafen.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.FhfSharedPreferences;

/**
 * 显示当前的错误信息
 */
public class DebugActivity extends HfhCommonActivity {
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_debug);
    }

    @Override
    protected void initView() {
        super.initView();
        mTextView = (TextView) findViewById(R.id.erro);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // The text is read once, when the view is filled. The same key is later emptied by
        // onRemindBoxLeftButtonClick.
        mTextView.setText(FhfSharedPreferences.getInfo("erro", "erro"));
        findViewById(R.id.clear).setOnClickListener(this);
    }

    public void onClearClick(View view) {
        String[] strings = {"清除", "不清除"};
        String message = "是否需要清除数据";
        String title = "提示";
        showRemindBox(strings, message, title);
    }

    @Override
    protected void onRemindBoxLeftButtonClick(int mark) {
        super.onRemindBoxLeftButtonClick(mark);
        // Only the left button erases the record, and the mark value is not checked.
        FhfSharedPreferences.saveInfo("erro", "", "erro");
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.clear) {
            onClearClick(v);
        }
    }
}
