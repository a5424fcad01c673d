package com.solrafen.solrafen.util.view.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.view.review.manager.OnBackListener;

/**
 * Layout that sends its request array (app:httpId) on click, see YNViewRequest (an Activity named
 * in the array is started for a result). setData shows a JSON object: each TextView inside whose
 * android:tag names a field gets that field's value.
 */
public class YNLinearLayout extends LinearLayout implements View.OnClickListener {
    private int mHttpId;
    private OnBackListener mOnBackListener;
    private Object mData;

    public YNLinearLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public YNLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHttpId = YNViewRequest.getHttpId(context, attrs);
        setOnClickListener(this);
    }

    public void setOnBackListener(OnBackListener l) {
        mOnBackListener = l;
    }

    public void setData(Object json) {
        mData = json;
        setData(this, new JSON(json == null ? null : json.toString()));
        setVisibility(VISIBLE);
    }

    private void setData(ViewGroup viewGroup, JSON json) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView && child.getTag() instanceof String) {
                ((TextView) child).setText(json.getString((String) child.getTag()));
            } else if (child instanceof ViewGroup) {
                setData((ViewGroup) child, json);
            }
        }
    }

    @Override
    public void onClick(View v) {
        YNViewRequest.onClick(this, 0, mData, mHttpId, mOnBackListener, null);
    }
}
