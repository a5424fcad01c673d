package com.solrafen.solrafen.ui.self;

import android.os.Bundle;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;

/**
 * 微信公众号: shows the name of the WeChat official account to follow.
 */
public class SelfWechatActivity extends HfhCommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // -1: no title resource, the title text is set in initTopBarView
        super.onCreate(savedInstanceState, R.layout.self_wechat_activity, -1);
    }

    @Override
    protected void initTopBarView() {
        super.initTopBarView();
        mBarView.setTitle("微信公众号");
    }
}
