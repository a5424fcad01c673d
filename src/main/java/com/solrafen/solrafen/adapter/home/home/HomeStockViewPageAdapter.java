/*
 * Supplies two pages, each a HomeStockFragment whose type is set to its page position.
 */
package com.solrafen.solrafen.adapter.home.home;

import android.support.v4.app.FragmentManager;

import com.solrafen.solrafen.ui.home.fragment.HomeStockFragment;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.view.util.YNFragmentStatePageAdapter;

public class HomeStockViewPageAdapter extends YNFragmentStatePageAdapter<HomeStockFragment> {


    /**
     * Match the positions passed to setType: page 0 and page 1.
     */
    public static int POPULAR_STRATEGY = 0;
    public static int BEST_GROUP = 1;

    public HomeStockViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setData(HomeStockFragment fragment, int position) {
        // The page position doubles as the fragment type, so page order must stay in step with the
        // two constants.
        fragment.setType(position);
    }

    @Override
    public BaseFragment newFragment(int position) {
        return new HomeStockFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
