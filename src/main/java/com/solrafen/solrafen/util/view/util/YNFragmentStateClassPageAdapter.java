/*
 * A FragmentStatePagerAdapter whose pages come from an array of Fragment classes returned by
 * getFragmentClass; each is built by reflection and then handed to setData. It also keeps track of
 * which fragments currently exist, by position: instantiateItem fills the record and destroyItem
 * clears it, so callers can reach a live page through getBaseFragment.
 */
package com.solrafen.solrafen.util.view.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * One page per class of getFragmentClass() (a Class[]), made with the no-arg constructor.
 */
public abstract class YNFragmentStateClassPageAdapter<F extends Fragment> extends FragmentStatePagerAdapter {
    private SparseArray<F> mFragments = new SparseArray<>();

    public YNFragmentStateClassPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must return a Class[], because getItem and getCount cast it; any other type throws
     * ClassCastException.
     */
    public abstract Object getFragmentClass();

    public abstract void setData(F fragment, int position);

    @SuppressWarnings("unchecked")
    @Override
    public Fragment getItem(int position) {
        F fragment;
        try {
            // Needs a public no-arg constructor. Any failure, including a position past the end of
            // the array, surfaces as a RuntimeException wrapping the cause.
            fragment = (F) ((Class[]) getFragmentClass())[position].newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        setData(fragment, position);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        F fragment = (F) super.instantiateItem(container, position);
        // Recording what super returns covers both newly made fragments and ones the adapter
        // already held.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super, so getBaseFragment returns null for a page as soon as it starts
        // being torn down.
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return ((Class[]) getFragmentClass()).length;
    }

    /**
     * 当前存在的页面, null if not made yet
     */
    public F getBaseFragment(int position) {
        return mFragments.get(position);
    }
}
