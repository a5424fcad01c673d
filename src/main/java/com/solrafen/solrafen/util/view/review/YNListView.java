/*
 * Shows a list of JSON objects, each stored as its JSON text. startHttp sends the view's
 * app:httpId request with the given params through YNViewRequest, with itself as the hook.
 * onHttpSuccess then splits the returned array into items for addData. createView builds a
 * vertical row holding an image and a text. setViewData fills them from the first non-empty key in
 * each key list.
 */
package com.solrafen.solrafen.util.view.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.myproject.ImageViewNetwork;
import com.solrafen.solrafen.util.myproject.NetworkPhotoTask;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.review.manager.OnYNBackListener;
import com.solrafen.solrafen.util.view.util.HfhListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of JSON items (each kept as its JSON text). startHttp sends the request array (app:httpId)
 * and shows the array it answers; a controller may fill it as well. A row shows the item's
 * icon/logo/pic image and its name/title/bankName text.
 */
public class YNListView extends HfhListView<String> implements YNHttpOperation, OnHttpListener {
    /**
     * Tried in this order; the first non-empty value becomes the row text.
     */
    private static final String[] TEXT_KEYS = {"name", "title", "bankName"};
    /**
     * Tried in this order; the first non-empty value becomes the image path.
     */
    private static final String[] IMAGE_KEYS = {"icon", "logo", "pic"};
    /**
     * 0 when built in code or when the layout sets no app:httpId, and request then sends nothing.
     */
    private int mHttpId;

    public YNListView(Context context) {
        super(context);
    }

    public YNListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHttpId = YNViewRequest.getHttpId(context, attrs);
    }

    @Override
    public void startHttp(String... params) {
        // The anonymous listener only supplies params as the request values; every other step
        // keeps the OnYNBackListener defaults, so there is no check and no confirm box.
        YNViewRequest.request(this, 0, mHttpId, new OnYNBackListener() {
            @Override
            public String[] getHttpValue() {
                return params;
            }
        }, this);
    }

    @Override
    public void startHttp(BaseFragment fragment, String... params) {
        // The fragment is not used; the request goes through this view's own context.
        startHttp(params);
    }

    @Override
    public void onHttpSuccess(Object w) {
        List<String> list = new ArrayList<>();
        // A null response gives a JSON built from null.
        JSON json = new JSON(w == null ? null : w.toString());
        // Each element of the response becomes one item, kept as its JSON text.
        while (json.next()) {
            list.add(json.toString());
        }
        addData(list, 1);
    }

    @Override
    public void onHttpFail(Object w) {
    }

    @Override
    public View createView(int position, String data) {
        // Child order matters: setViewData reads child 0 as the image and child 1 as the text.
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER);
        int padding = SystemUtil.dipTOpx(10);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new AbsListView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        int size = SystemUtil.dipTOpx(40);
        row.addView(new ImageViewNetwork(getContext()), new LinearLayout.LayoutParams(size, size));
        row.addView(new TextView(getContext()));
        return row;
    }

    @Override
    public void setViewData(View view, int position, String data) {
        LinearLayout row = (LinearLayout) view;
        JSON json = new JSON(data);
        // An item with no icon, logo or pic value hides the image, so the row shows only its text.
        String image = getValue(json, IMAGE_KEYS);
        ImageViewNetwork imageView = (ImageViewNetwork) row.getChildAt(0);
        imageView.setVisibility(StringUtil.isEmpty(image) ? GONE : VISIBLE);
        if (!StringUtil.isEmpty(image)) {
            NetworkPhotoTask task = NetworkPhotoTask.build();
            // The stored value is a path that Constant.getImageUrl turns into the full image URL.
            task.url = Constant.getImageUrl(image);
            // Requested at 40dp, the same size as the image view made in createView.
            task.width = task.height = SystemUtil.dipTOpx(40);
            imageView.setImageParams(task);
        }
        ((TextView) row.getChildAt(1)).setText(getValue(json, TEXT_KEYS));
    }

    private String getValue(JSON json, String[] keys) {
        for (String key : keys) {
            if (!StringUtil.isEmpty(json.getString(key))) {
                return json.getString(key);
            }
        }
        // Empty when no key has a value, so the row shows blank text rather than a stale value.
        return "";
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getPageNumber() {
        return Integer.MAX_VALUE;
    }
}
