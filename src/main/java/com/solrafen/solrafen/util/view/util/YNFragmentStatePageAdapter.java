/*
 * A FragmentStatePagerAdapter that leaves making each page to newFragment, then lets the subclass
 * fill it through setData before the pager gets it.
 */
package com.solrafen.solrafen.util.view.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrafen.solrafen.util.activity.BaseFragment;

/**
 * Pages made by newFragment, each handed to setData before it is shown.
 */
public abstract class YNFragmentStatePageAdapter<F extends BaseFragment> extends FragmentStatePagerAdapter {

    public YNFragmentStatePageAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract void setData(F fragment, int position);

    public abstract BaseFragment newFragment(int position);

    @SuppressWarnings("unchecked")
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = newFragment(position);
        // The cast is unchecked. If newFragment returns a BaseFragment that is not an F, the
        // ClassCastException shows up inside the subclass's setData, not here.
        setData((F) fragment, position);
        return fragment;
    }
}
