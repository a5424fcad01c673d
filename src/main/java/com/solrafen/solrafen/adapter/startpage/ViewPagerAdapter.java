package com.solrafen.solrafen.adapter.startpage;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages made of ready views; each page view is added when shown and removed when dropped.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> mViews;

    /**
     * The activity only hosts the pages; the views are already inflated.
     */
    public ViewPagerAdapter(ArrayList<View> views, Activity activity) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position), 0);
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
