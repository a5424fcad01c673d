/*
 * Pages through information tabs: one InfoFragment per title model, with each fragment given its
 * model and index.
 */
package com.solrafen.solrafen.adapter.home.info;

import android.support.v4.app.FragmentManager;

import com.solrafen.solrafen.model.home.info.InformationTitleModel;
import com.solrafen.solrafen.ui.home.info.InfoFragment;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.view.util.YNFragmentStatePageAdapter;

import java.util.List;

public class InfoFragmentAdapter extends YNFragmentStatePageAdapter<InfoFragment> {

    private List<InformationTitleModel> mInformationModels;

    public InfoFragmentAdapter(FragmentManager fm, List<InformationTitleModel> models) {
        super(fm);
        // The list is kept by reference, so the page count follows later changes to its size.
        this.mInformationModels = models;
    }

    @Override
    public void setData(InfoFragment fragment, int position) {
        // Passes the position too, so each fragment knows its own index.
        fragment.setInformationTitleModel(mInformationModels.get(position), position);
    }

    @Override
    public BaseFragment newFragment(int position) {
        return new InfoFragment();
    }

    @Override
    public int getCount() {
        return mInformationModels.size();
    }
}
