/*
 * ViewPager that reports drag progress to an optional listener as fractions of the screen width,
 * while still passing every event on to normal paging. A touch down records the start x. Each move
 * reports the total offset since the start and the step since the previous event. Up, cancel and
 * any other action reset both positions and signal the end of the touch.
 */
package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solrafen.solrafen.util.system.ContextManager;
import com.solrafen.solrafen.util.system.SystemUtil;

/**
 * 监听滑动
 *
 */
public class FhfViewPager extends ViewPager {
    private OnPageViewTouchListener mOnPageViewTouchListener;
    private float mX = 0.0f, addX = 0.0f;
    /**
     * The screen width is read once, at construction, from the app-wide context; both offsets are
     * divided by it.
     */
    private int mWidth = SystemUtil.getPhoneScreenWH(ContextManager.getContext())[0];
    
    public FhfViewPager(Context context) {
        super(context);
    }
    
    public FhfViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            addX = mX = ev.getX();
            if(mOnPageViewTouchListener!=null){
                mOnPageViewTouchListener.onStartTouch();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A zero start means no down event was recorded, so the first move becomes the start
            // and begins the touch.
            if (mX == 0) {
                mX = ev.getX();
                if(mOnPageViewTouchListener!=null){
                    mOnPageViewTouchListener.onStartTouch();
                }
            }
            if(mOnPageViewTouchListener!=null){
                // Signs make a leftward drag positive. For example, with width 1080, start 540 and
                // current 432, the total is (540-432)/1080 = 0.1.
                mOnPageViewTouchListener.onPageView(-(ev.getX() - mX) / (mWidth * 1.0), (addX - ev.getX()) / (mWidth * 1.0));
            }
            addX = ev.getX();
        } else {
            mX = 0;
            addX = 0;
            if(mOnPageViewTouchListener!=null){
                mOnPageViewTouchListener.onEndTouch();
            }
        }
        
        return super.onTouchEvent(ev);
    }
    
    public void setOnPageViewTouListener(OnPageViewTouchListener l){
        this.mOnPageViewTouchListener = l;
    }
    
    public interface OnPageViewTouchListener{
        void onStartTouch();
        void onPageView(double totalOffset, double offset);
        void onEndTouch();
    }
}
