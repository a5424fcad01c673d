/*
 * Extends YNTextView so a click sends the request and passes itself as the success hook, which
 * starts a 60-second countdown. mTick reposts itself once a second while disabled. onStop removes
 * it, restores the text saved by startTime and enables the view again.
 */
package com.solrafen.solrafen.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solrafen.solrafen.util.view.review.OnHttpListener;
import com.solrafen.solrafen.util.view.review.YNTextView;
import com.solrafen.solrafen.util.view.review.YNViewRequest;

/**
 * 发送验证码: sends its request array on click; once it succeeds the text counts down 60 s, during
 * which it cannot be clicked.
 */
public class YNTimerTextView extends YNTextView implements OnHttpListener {
    private static final int SECONDS = 60;
    private CharSequence mText;
    private int mSeconds;
    /**
     * With mSeconds at 60, runs show "60s" down to "1s", one a second; the 61st run, 60 s after
     * the start, ends with onStop.
     */
    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mSeconds > 0) {
                setText(mSeconds + "s");
                mSeconds--;
                postDelayed(this, 1000);
            } else {
                onStop();
            }
        }
    };

    public YNTimerTextView(Context context) {
        super(context);
    }

    public YNTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Passing this as the hook makes a successful request call onHttpSuccess and so start the
        // countdown; a failure leaves the view usable.
        YNViewRequest.onClick(this, 0, null, mHttpId, mOnBackListener, this);
    }

    /**
     * 开始倒计时
     */
    public void startTime() {
        // Ends any running countdown first, so the saved mText is the original label and not a
        // "Ns" value, and no second tick chain runs.
        onStop();
        mText = getText();
        mSeconds = SECONDS;
        // Disabled so further clicks cannot resend the request during the countdown.
        setEnabled(false);
        mTick.run();
    }

    /**
     * Stops the countdown and makes the view sendable again.
     */
    public void onStop() {
        removeCallbacks(mTick);
        // Text is restored only if a countdown saved it, so calling onStop when idle leaves the
        // label as it is.
        if (mText != null) {
            setText(mText);
            mText = null;
        }
        setEnabled(true);
    }

    @Override
    public void onHttpSuccess(Object w) {
        startTime();
    }

    @Override
    public void onHttpFail(Object w) {
    }
}
