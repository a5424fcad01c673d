/*
 * Shows a single InfoFragment in the frame layout and uses the review title string. When the
 * fragment manager hands the fragment over, the listener gives it an InformationTitleModel with
 * category id "0" at index 0.
 */
package com.solrafen.solrafen.ui.home.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.home.info.InformationTitleModel;
import com.solrafen.solrafen.ui.home.info.InfoFragment;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.manager.FragmentParams;
import com.solrafen.solrafen.util.manager.OnFragmentListener;
import com.solrafen.solrafen.util.manager.YNFragmentManager;

public class ReviewActivity extends HfhCommonActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_normal, R.string.hfh_review);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        YNFragmentManager ynFragmentManager = new YNFragmentManager(this);
        FragmentParams fragmentParams = new FragmentParams();
        fragmentParams.contentViewId = R.id.frameLayout;
        fragmentParams.cls = new Class[]{InfoFragment.class};
        // The cast to InfoFragment holds only because cls lists that one class. Adding another
        // class would make the cast fail for it.
        fragmentParams.mOnFragmentListener = new OnFragmentListener() {
            @Override
            public void setFragmentData(Fragment fragment, int i) {
                InformationTitleModel informationTitleModel = new InformationTitleModel();
                informationTitleModel.setCatid("0");
                ((InfoFragment)fragment).setInformationTitleModel(informationTitleModel, 0);
            }
        };
        ynFragmentManager.setFragmentParams(fragmentParams);
    }

    public static void open(Context context) {
        Intent i = new Intent(context, ReviewActivity.class);
        context.startActivity(i);
    }

}
