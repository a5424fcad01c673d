/*
 * Builds the four main pages by reflection from a class array. Each page is created from its class
 * and then given a fresh argument bundle. getCount and getAllClass both read that same array.
 */
package com.solrafen.solrafen.adapter.home.home;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solrafen.solrafen.ui.choosestock.ChooseStockFragment;
import com.solrafen.solrafen.ui.choosestock.HuiXuanFragment;
import com.solrafen.solrafen.ui.financial.FinancialFragment;
import com.solrafen.solrafen.ui.home.fragment.HomeFragment;
import com.solrafen.solrafen.ui.self.SelfFragment;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.view.util.YNFragmentStatePageAdapter;

public class HomeViewPageAdapter extends YNFragmentStatePageAdapter<BaseFragment> {


    private Class[] mClass;

    public HomeViewPageAdapter(FragmentManager fm) {
        super(fm);
        // Array order fixes page positions; getCount follows its length.
        mClass = new Class[]{HomeFragment.class, ChooseStockFragment.class, FinancialFragment.class, SelfFragment.class};
    }

    @Override
    public void setData(BaseFragment fragment, int position) {
        Bundle bundle = new Bundle();
        // Only a HuiXuanFragment gets type "normal"; every other fragment gets an empty Bundle.
        if (fragment instanceof HuiXuanFragment) {
            bundle.putString("type", "normal");
        }
        fragment.setArguments(bundle);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public BaseFragment newFragment(int position) {
        BaseFragment baseFragment = null;
        try {
            // Needs an accessible no-argument constructor; on a reflection failure the trace is
            // printed and null is returned.
            baseFragment = (BaseFragment) mClass[position].newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        return mClass.length;
    }

    /**
     * Hands out the internal array itself, so changes to it alter the pages and count.
     */
    public Class[] getAllClass() {
        return mClass;
    }
}
