/*
 * Gives a ViewPager-like API over a YNMyFragmentManager that swaps fragments inside a single
 * container view. setAdapter builds a FragmentParams from the adapter's fragment classes and the
 * container id given to the constructor. It also installs a callback that hands every fragment a
 * new Bundle, and only HuiXuanFragment gets the "type" value "normal". setCurrentItem,
 * getShowFragmentIndex and getBaseFragment then delegate to the manager, using the same position
 * indexes as the adapter's class array.
 */
package com.solrafen.solrafen.util.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.solrafen.solrafen.adapter.home.home.HomeViewPageAdapter;
import com.solrafen.solrafen.ui.choosestock.HuiXuanFragment;
import com.solrafen.solrafen.util.activity.BaseFragment;

public class ViewPagerManager {
    private YNMyFragmentManager mYNFragmentManager;
    private int mContentViewId = 0;//添加模块的id

    public ViewPagerManager(FragmentActivity mCompatActivity, int contentViewId) {
        this.mYNFragmentManager = new YNMyFragmentManager(mCompatActivity);
        this.mContentViewId = contentViewId;
    }

    public void setAdapter(HomeViewPageAdapter adapter) {
        FragmentParams params = new FragmentParams();
        params.cls = adapter.getAllClass();
        params.contentViewId = mContentViewId;
        params.mOnFragmentListener = new OnFragmentListener() {
            @Override
            public void setFragmentData(Fragment f, int position) {
                //传递数据
                Bundle bundle = new Bundle();
                // Every fragment receives a fresh Bundle through setArguments, so only
                // HuiXuanFragment carries the type key and all others get an empty one.
                if (f instanceof HuiXuanFragment) {
                    bundle.putString("type", "normal");
                }
                f.setArguments(bundle);
            }
        };
        mYNFragmentManager.setFragmentParams(params);
    }

    public void setId(int mId) {
    }

    /**
     * The manager's result is cast to BaseFragment, so every class supplied by the adapter must
     * extend BaseFragment or a ClassCastException is thrown here.
     */
    public BaseFragment setCurrentItem(int arg, boolean change) {
        return (BaseFragment) mYNFragmentManager.switchFragment(arg);
    }

    public int getShowFragmentIndex() {
        if (mYNFragmentManager != null) {
            return mYNFragmentManager.getSelectIndex();
        } else {
            return 0;
        }
    }

    public Fragment getBaseFragment(int position) {
        return mYNFragmentManager.getBaseFragment(position);
    }
}
