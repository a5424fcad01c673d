/*
 * A SwipeRefreshLayout that reports every touch event passing through it to one
 * OnDispatchTouchEvent listener before its normal dispatch, so a child such as the banner can
 * react to touches anywhere in the layout.
 */
package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solrafen.solrafen.util.interfaces.YNDispatchTouchEventListener;

/**
 * SwipeRefreshLayout that lets one view watch every touch passing through it.
 */
public class YNSwipeRefreshLayout extends SwipeRefreshLayout implements YNDispatchTouchEventListener {
    /**
     * Only one listener is held: setting another replaces it, and null stops the reporting.
     */
    private OnDispatchTouchEvent mOnDispatchTouchEvent;

    public interface OnDispatchTouchEvent {
        void onDispatchTouchEvent(MotionEvent ev);
    }

    public YNSwipeRefreshLayout(Context context) {
        super(context);
    }

    public YNSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnDispatchTouchEvent(OnDispatchTouchEvent onDispatchTouchEvent) {
        mOnDispatchTouchEvent = onDispatchTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnDispatchTouchEvent != null) {
            // The listener only watches. It cannot consume the event, and normal dispatch always
            // follows.
            mOnDispatchTouchEvent.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
