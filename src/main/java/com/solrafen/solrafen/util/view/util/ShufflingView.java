/*
 * A ViewPager banner that moves on one page every DELAY ms through a Runnable that reposts itself,
 * and keeps a row of indicator views in step with the selected page. Auto-turning runs only
 * between onResume and onPause. When a YNSwipeRefreshLayout is given, its touch events stop the
 * timer on finger down and restart it on up or cancel. Every page index maps to an image by taking
 * it modulo the image count, and setPosition jumps far into the index range, to count × 100.
 */
package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 轮播图: turns to the next page every 3 s while resumed and no finger is down; the dots of
 * setPositionView follow the page.
 */
public class ShufflingView extends ViewPager {
    private static final int DELAY = 3000;
    private ViewGroup mPositionView;
    private int mCount;
    private int mStartItem;
    private boolean mResumed;
    /**
     * Reposts itself whether or not it turned a page, so the loop runs until removeCallbacks stops
     * it, which onPause and start do.
     */
    private Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && mCount > 0) {
                setCurrentItem(getCurrentItem() + 1);
            }
            postDelayed(this, DELAY);
        }
    };

    public ShufflingView(Context context) {
        super(context);
        init();
    }

    public ShufflingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    /**
     * Each call replaces the layout's one touch listener.
     */
    public void onResume(YNSwipeRefreshLayout layout) {
        mResumed = true;
        if (layout != null) {
            layout.setOnDispatchTouchEvent(new YNSwipeRefreshLayout.OnDispatchTouchEvent() {
                @Override
                public void onDispatchTouchEvent(MotionEvent ev) {
                    // no turning while the user touches the page
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        removeCallbacks(mNext);
                    } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                        start();
                    }
                }
            });
        }
        start();
    }

    public void onPause() {
        mResumed = false;
        removeCallbacks(mNext);
    }

    private void start() {
        // Removing first keeps at most one mNext pending, so repeated start calls from touches
        // don't stack up into faster turning.
        removeCallbacks(mNext);
        if (mResumed) {
            postDelayed(mNext, DELAY);
        }
    }

    /**
     * 圆点的容器与图片数
     */
    public void setPositionView(ViewGroup viewGroup, int count) {
        mPositionView = viewGroup;
        mCount = count;
    }

    /**
     * Starts in the middle of the endless pages on the first image.
     */
    public void setPosition() {
        // Example: 5 images give start item 500, and 500 % 5 = 0 selects the first dot.
        mStartItem = mCount * 100;
        if (getAdapter() != null) {
            // With no adapter yet, mStartItem is kept and applied later in setAdapter.
            setCurrentItem(mStartItem, false);
        }
        // The dots are set here as well, since no page-selected callback comes when there is no
        // adapter.
        showPosition(mStartItem);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // mStartItem stays 0 until setPosition runs, so the starting item is only forced after
        // that.
        if (mStartItem > 0) {
            setCurrentItem(mStartItem, false);
        }
    }

    private void showPosition(int position) {
        if (mPositionView == null || mCount == 0) {
            return;
        }
        for (int i = 0; i < mPositionView.getChildCount(); i++) {
            // Example: with count 3, position 304 gives 304 % 3 = 1, so the second dot is selected
            // and the others dim to 0.4 alpha.
            boolean selected = i == position % mCount;
            mPositionView.getChildAt(i).setSelected(selected);
            mPositionView.getChildAt(i).setAlpha(selected ? 1f : 0.4f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // horizontal drags stay with the banner, not the pull-to-refresh around it
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
