/*
 * Gives a fragment-state pager four fragment classes in a fixed order, returned as an untyped
 * Object from getFragmentClass, and passes no per-page data because setData is empty.
 */
package com.solrafen.solrafen.adapter.home.Choosestock;

import android.support.v4.app.FragmentManager;

import com.solrafen.solrafen.ui.choosestock.fragment.ChooseSkillFragment;
import com.solrafen.solrafen.ui.choosestock.fragment.HotPlateFragment;
import com.solrafen.solrafen.ui.choosestock.fragment.MyStrategyFragment;
import com.solrafen.solrafen.ui.choosestock.fragment.OwnChangStockFragment;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.view.util.YNFragmentStateClassPageAdapter;

public class ChooseStockViewPagerAdapter extends YNFragmentStateClassPageAdapter<BaseFragment> {

    public ChooseStockViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object getFragmentClass() {

        // Array order is page order, so reordering these entries reorders the pages.
        return new Class[]{OwnChangStockFragment.class, MyStrategyFragment.class, HotPlateFragment.class,
                ChooseSkillFragment.class};
    }

    /**
     * Does nothing, so each page's fragment is left as created.
     */
    @Override
    public void setData(BaseFragment fragment, int position) {

    }
}
