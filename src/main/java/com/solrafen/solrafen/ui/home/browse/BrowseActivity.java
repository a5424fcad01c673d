/*
 * Screen that places TopicStockFragment into its frame layout through YNFragmentManager and uses
 * the browse title string. open starts the screen and records a click statistic on the calling
 * activity.
 */
package com.solrafen.solrafen.ui.home.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.manager.FragmentParams;
import com.solrafen.solrafen.util.manager.YNFragmentManager;

public class BrowseActivity extends HfhCommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_stock_chat_home, R.string.hfh_browse);
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentParams fragmentParams = new FragmentParams();
        // Only one fragment class is listed, so the frame holds TopicStockFragment alone.
        fragmentParams.cls = new Class[]{TopicStockFragment.class};
        fragmentParams.contentViewId = R.id.frame_layout;
        YNFragmentManager ynFragmentManager = new YNFragmentManager(this);
        ynFragmentManager.setFragmentParams(fragmentParams);
    }

    /**
     * The context must be an HfhCommonActivity. After starting the screen, open casts the context
     * to that type to record the "home_guangguang" statistic.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, BrowseActivity.class);
        context.startActivity(intent);
        ((HfhCommonActivity)context).addUmengClickStatistics("home_guangguang");
    }
}
