/*
 * Fragment whose only own code returns 0 as its view resource.
 */
package com.solrafen.solrafen.ui.choosestock;

import android.view.View;

import com.solrafen.solrafen.util.activity.BaseFragment;

/**
 * 荟选
 */
public class HuiXuanFragment extends BaseFragment implements View.OnClickListener{


    @Override
    public int getViewResource() {
        return 0;
    }
}
