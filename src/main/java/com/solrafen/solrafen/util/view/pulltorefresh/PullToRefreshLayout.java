/*
 * Wraps a Pullable child and turns vertical drags into pull-to-refresh and load-more.
 * dispatchTouchEvent moves the child by half the finger's travel and shows a header or footer tip.
 * A release past the 60dp threshold calls the listener and sets mBusy. While mBusy is set, touches
 * pass straight through, until refreshFinish or loadmoreFinish shows a result and finish resets
 * everything 500 ms later.
 */
package com.solrafen.solrafen.util.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.pulltorefresh.pullableview.Pullable;

/**
 * Holds one Pullable view. Pulled down (when it canPullDown) past the header height it refreshes,
 * pulled up (when it canPullUp) it loads more; the listener ends either with refreshFinish /
 * loadmoreFinish (0 success, other fail).
 */
public class PullToRefreshLayout extends FrameLayout {
    private static final int SUCCEED = 0;
    private OnRefreshListener mOnRefreshListener;
    private TextView mHeadView, mFootView;
    /**
     * Height of the tips and the pull distance that triggers a refresh or load; the dragged
     * content rests at this offset while busy.
     */
    private int mHeight = SystemUtil.dipTOpx(60);
    private float mDownY, mOffset;
    /**
     * True from a triggered refresh or load until finish runs.
     */
    private boolean mBusy;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        super(context);
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The tips are added as children here, so a Pullable content view is a later child;
        // getPullable skips the tips because they are not Pullable.
        mHeadView = newTip(Gravity.TOP);
        mFootView = newTip(Gravity.BOTTOM);
    }

    private TextView newTip(int gravity) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeight, gravity));
        textView.setVisibility(GONE);
        return textView;
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        mOnRefreshListener = l;
    }

    private Pullable getPullable() {
        // Picks the first Pullable child; without one the layout behaves as a plain FrameLayout.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return (Pullable) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Pullable pullable = getPullable();
        // While busy, touches go straight to the children so the content cannot be dragged again.
        if (pullable == null || mBusy) {
            return super.dispatchTouchEvent(ev);
        }
        View content = (View) pullable;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offset is half the finger's travel, so the finger must move twice the threshold;
                // with a 60dp threshold, a 120dp drag reaches "释放立即刷新".
                float dy = (ev.getY() - mDownY) / 2;
                // A pull starts only in a direction the content allows, but once mOffset is
                // non-zero the drag keeps being tracked, even back past zero.
                if ((dy > 0 && pullable.canPullDown()) || (dy < 0 && pullable.canPullUp()) || mOffset != 0) {
                    mOffset = dy;
                    content.setTranslationY(mOffset);
                    TextView tip = mOffset > 0 ? mHeadView : mFootView;
                    tip.setVisibility(VISIBLE);
                    tip.setText(Math.abs(mOffset) >= mHeight ? "释放立即刷新" : mOffset > 0 ? "下拉刷新" : "上拉加载更多");
                    // Consuming the move stops the content from scrolling while it is being
                    // pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no listener nothing is triggered, and the else branch resets the pull
                // instead.
                if (Math.abs(mOffset) >= mHeight && mOnRefreshListener != null) {
                    mBusy = true;
                    // Content snaps to exactly the threshold, leaving the tip fully visible while
                    // the listener works.
                    content.setTranslationY(mOffset > 0 ? mHeight : -mHeight);
                    if (mOffset > 0) {
                        mHeadView.setText("正在刷新...");
                        mOnRefreshListener.onRefresh(this);
                    } else {
                        mFootView.setText("正在加载...");
                        mOnRefreshListener.onLoadMore(this);
                    }
                    return true;
                } else if (mOffset != 0) {
                    finish();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void refreshFinish(int refreshResult) {
        // Any result other than 0 counts as failure.
        mHeadView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        postFinish();
    }

    public void loadmoreFinish(int refreshResult) {
        mFootView.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        postFinish();
    }

    private void postFinish() {
        // The result text stays visible for 500 ms before the layout resets.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    private void finish() {
        // Clears busy and the offset, puts the content back at 0 and hides both tips, so the next
        // drag starts fresh.
        mBusy = false;
        mOffset = 0;
        Pullable pullable = getPullable();
        if (pullable != null) {
            ((View) pullable).setTranslationY(0);
        }
        mHeadView.setVisibility(GONE);
        mFootView.setVisibility(GONE);
    }
}
