/*
 * Text button whose click goes through YNViewRequest.onClick with its app:httpId and optional
 * OnBackListener. The fields are protected so subclasses such as YNTimerTextView can send the same
 * request with their own hook.
 */
package com.solrafen.solrafen.util.view.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.util.view.review.manager.OnBackListener;

/**
 * Text button that sends its request array (app:httpId) on click, see YNViewRequest.
 */
public class YNTextView extends TextView implements View.OnClickListener {
    protected int mHttpId;
    protected OnBackListener mOnBackListener;

    public YNTextView(Context context) {
        // Built in code, the id stays 0 until setHttpId, so clicks send nothing.
        super(context);
        setOnClickListener(this);
    }

    public YNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHttpId = YNViewRequest.getHttpId(context, attrs);
        setOnClickListener(this);
    }

    public void setOnBackListener(OnBackListener l) {
        mOnBackListener = l;
    }

    /**
     * For views made in code, which have no XML attributes to read the id from.
     */
    public void setHttpId(int httpId) {
        mHttpId = httpId;
    }

    @Override
    public void onClick(View v) {
        // No hook, so only the OnBackListener, if set, hears the result.
        YNViewRequest.onClick(this, 0, null, mHttpId, mOnBackListener, null);
    }
}
