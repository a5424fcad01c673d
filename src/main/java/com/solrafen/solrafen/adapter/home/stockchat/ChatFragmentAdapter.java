/*
 * Serves two pages from fragments it creates once and keeps in a list. Position 0 is a hot-stock
 * chat page and position 1 a topic page. Activity results are forwarded to every fragment created
 * so far.
 */
package com.solrafen.solrafen.adapter.home.stockchat;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrafen.solrafen.ui.home.browse.ChatHotStockFragment;
import com.solrafen.solrafen.ui.home.browse.TopicStockFragment;
import com.solrafen.solrafen.util.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatFragmentAdapter extends FragmentPagerAdapter {

    List<BaseFragment> mFragment = new ArrayList<>();

    public ChatFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the fragment already stored at this index; otherwise one is created for position
        // 0 or 1 and appended.
        if(mFragment.size() > position) return mFragment.get(position);

        BaseFragment fragment = null;
        if (position == 0) {
            fragment = new ChatHotStockFragment();
        } else if (position == 1) {
            fragment = new TopicStockFragment();
        }
        mFragment.add(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Fragments not yet created are absent from the list and so receive nothing.
     */
    public void handlerActivityResult(int requestCode, int resultCode, Intent data){

        for(BaseFragment fragment: mFragment){

            fragment.onFromActivityResult(requestCode, resultCode, data);
        }

    }
}
