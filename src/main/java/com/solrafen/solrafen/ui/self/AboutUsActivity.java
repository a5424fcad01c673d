/*
 * Shows the static about-us layout with the about_us title, leaving all setup to
 * HfhCommonActivity.
 */
package com.solrafen.solrafen.ui.self;

import android.os.Bundle;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;

/**
 * 关于我们
 * 
 * @FileName AboutUsActivity.java
 * 
 */
public class AboutUsActivity extends HfhCommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.self_about_us_activity, R.string.about_us);
    }
}
