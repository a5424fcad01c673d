/*
 * Feeds an endlessly scrolling banner pager: each page index wraps onto the paired image and link
 * lists and gets a new BannerFragment.
 */
package com.solrafen.solrafen.adapter.home.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrafen.solrafen.ui.home.fragment.BannerFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeShufflingPageAdapter extends FragmentStatePagerAdapter {


    List<String> mImageUrl = new ArrayList<>();
    List<String> mUrl = new ArrayList<>();

    public HomeShufflingPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists are paired by index, so mUrl needs at least as many entries as mImageUrl.
     */
    public void setImageUrl(List<String> mImageUrl, List<String> mUrl) {
        this.mImageUrl = mImageUrl;
        this.mUrl = mUrl;
    }

    @Override
    public Fragment getItem(int position) {

        // Wraps the index, for example position 7 with 3 images gives 1; an empty list throws on
        // the modulo.
        position %= mImageUrl.size();

        BannerFragment fragment = new BannerFragment();
        fragment.setParams(mImageUrl.get(position), mUrl.get(position));
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page whenever the data set changes.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // An effectively unbounded count, so scrolling never reaches an end.
        return Integer.MAX_VALUE;
    }
}
