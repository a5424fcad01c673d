/*
 * Caches one Fragment per page class in mFragments, all sharing the same container. switchFragment
 * hides the page on screen, finds or creates the chosen one and shows it, all in a single
 * transaction. setFragmentParams must be called first, since it supplies the params and the array
 * that switchFragment uses.
 */
package com.solrafen.solrafen.util.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 同一容器里切换多个 Fragment：用到时才创建，切换时隐藏当前的、显示选中的
 */
public class YNMyFragmentManager {

    private FragmentActivity mActivity;
    private FragmentParams mParams;
    private Fragment[] mFragments;
    /**
     * -1 until the first switch.
     */
    private int mSelectIndex = -1;

    public YNMyFragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * 设置页面并显示 mFirstSelectIndex 页
     */
    public void setFragmentParams(FragmentParams params) {
        mParams = params;
        // Calling this again drops every cached page and starts from empty.
        mFragments = new Fragment[params.cls.length];
        switchFragment(params.mFirstSelectIndex);
    }

    /**
     * 显示第 index 页并返回它
     */
    public Fragment switchFragment(int index) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        YNFragmentManager.setAnimation(ft, mParams);
        // The old page is hidden only if it exists and differs from the new one.
        if (mSelectIndex != -1 && mSelectIndex != index && mFragments[mSelectIndex] != null) {
            ft.hide(mFragments[mSelectIndex]);
        }
        if (mFragments[index] == null) {
            // Index 2 gives this class's name followed by "2", so restored pages are matched by
            // position.
            String tag = getClass().getName() + index;
            // 界面重建时由 FragmentManager 恢复的页面
            mFragments[index] = fm.findFragmentByTag(tag);
            if (mFragments[index] == null) {
                mFragments[index] = YNFragmentManager.newFragment(mParams, index);
                ft.add(mParams.contentViewId, mFragments[index], tag);
            }
        }
        ft.show(mFragments[index]);
        ft.commit();
        mSelectIndex = index;
        return mFragments[index];
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * 第 position 页，未创建时为 null
     */
    public Fragment getBaseFragment(int position) {
        // The index must be within cls, otherwise this throws.
        return mFragments[position];
    }
}
