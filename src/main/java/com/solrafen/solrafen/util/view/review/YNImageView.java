/*
 * Network image view that, when the layout gives it an app:httpId, sends that request on click.
 */
package com.solrafen.solrafen.util.view.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solrafen.solrafen.util.myproject.ImageViewNetwork;

/**
 * Network image that sends its request array (app:httpId), if it has one, on click.
 */
public class YNImageView extends ImageViewNetwork {

    public YNImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A value of 0 means no id, and the view then gets no click listener.
        final int httpId = YNViewRequest.getHttpId(context, attrs);
        if (httpId != 0) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No listener and no hook, so the request runs with no checks, no confirm box
                    // and an empty value array, and its result is ignored.
                    YNViewRequest.onClick(v, 0, null, httpId, null, null);
                }
            });
        }
    }
}
