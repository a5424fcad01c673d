/*
 * Adds one starting Fragment to a container. It also provides package-shared helpers, reused by
 * YNMyFragmentManager, that create a page with its data and apply the transition settings.
 */
package com.solrafen.solrafen.util.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 把 FragmentParams 里开始显示的 Fragment 放进界面
 */
public class YNFragmentManager {

    private FragmentActivity mActivity;

    public YNFragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * 创建 cls[mFirstSelectIndex]，交给 mOnFragmentListener 设置数据后加入 contentViewId
     */
    public void setFragmentParams(FragmentParams params) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // The class name is the tag, so at most one fragment of that class is added here. If one
        // already exists, the listener is not called again.
        String tag = params.cls[params.mFirstSelectIndex].getName();
        if (fm.findFragmentByTag(tag) != null) {
            // 界面重建时由 FragmentManager 恢复
            return;
        }
        Fragment fragment = newFragment(params, params.mFirstSelectIndex);
        FragmentTransaction ft = fm.beginTransaction();
        setAnimation(ft, params);
        ft.add(params.contentViewId, fragment, tag).commit();
    }

    static Fragment newFragment(FragmentParams params, int index) {
        Fragment fragment;
        try {
            // Needs a public no-argument constructor; any failure is rethrown unchecked.
            fragment = (Fragment) params.cls[index].newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (params.mOnFragmentListener != null) {
            // Runs before the fragment is added, so data set here is in place before its lifecycle
            // starts.
            params.mOnFragmentListener.setFragmentData(fragment, index);
        }
        return fragment;
    }

    static void setAnimation(FragmentTransaction ft, FragmentParams params) {
        // The transition is always set. Custom animations are set only when at least one resource
        // id is non-zero, and a 0 on the other side means no animation for it.
        ft.setTransition(params.FragmentTransactionAnimation);
        if (params.enterAnimation != 0 || params.exitAnimation != 0) {
            ft.setCustomAnimations(params.enterAnimation, params.exitAnimation);
        }
    }
}
