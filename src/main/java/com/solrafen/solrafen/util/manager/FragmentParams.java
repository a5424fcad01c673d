/*
 * Plain mutable settings holder that ViewPagerManager fills with the container id, fragment
 * classes and data callback, then passes to YNMyFragmentManager.setFragmentParams; the other
 * fields keep their defaults here.
 */
package com.solrafen.solrafen.util.manager;

import android.support.v4.app.FragmentTransaction;

public class FragmentParams {

    public OnFragmentListener mOnFragmentListener;
    public int contentViewId;
    public int mFirstSelectIndex = 0;  //开始显示的页面

    public int[] contentViewIds;
    public Class[] cls;
    /**
     * Fragment切换动画
     */
    public int FragmentTransactionAnimation = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
    public int enterAnimation = 0;
    public int exitAnimation = 0;


}
