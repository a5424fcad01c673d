/*
 * A ViewPager whose swiping is gated by one flag that both touch methods check.
 */
package com.solrafen.solrafen.util.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (pages then change only by setCurrentItem).
 */
public class MyViewPager extends ViewPager {
    /**
     * True by default, so the pager swipes normally until setIsScroll(false).
     */
    private boolean mIsScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsScroll(boolean isScroll) {
        mIsScroll = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, the pager neither intercepts touches, which leaves them to the pages' own
        // views, nor consumes them.
        return mIsScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mIsScroll && super.onTouchEvent(ev);
    }
}
