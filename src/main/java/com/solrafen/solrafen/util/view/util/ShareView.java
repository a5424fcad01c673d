/*
 * Builds the share panel in code: a white vertical layout holding one row of equally wide text
 * buttons, one per target, with a full-width cancel button below. Every button gets the same click
 * listener, and the listener tells them apart by their tags.
 */
package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.solrafen.util.system.SystemUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板: one button per share target (its SHARE_MEDIA is the button's tag) and a cancel button
 * (tag null).
 */
public class ShareView extends LinearLayout {
    /**
     * MEDIA and NAMES are parallel arrays: entry i of each makes one button, so both must keep the
     * same length and order.
     */
    private static final SHARE_MEDIA[] MEDIA = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    private static final String[] NAMES = {"朋友圈", "微信好友", "QQ", "QQ空间", "新浪微博"};

    /**
     * 分享内容
     */
    public static class Share {
        public String title;
        public String content;
        public String url;
    }

    public ShareView(Context context, View.OnClickListener l) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(context);
        // 15 dp, converted to pixels, is the top and bottom padding of every button.
        int padding = SystemUtil.dipTOpx(15);
        for (int i = 0; i < MEDIA.length; i++) {
            // Width 0 with weight 1 splits the row evenly, so five targets get a fifth of the
            // width each.
            row.addView(newButton(NAMES[i], MEDIA[i], l, padding), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
        addView(newButton("取消", null, l, padding), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView newButton(String name, Object tag, View.OnClickListener l, int padding) {
        TextView textView = new TextView(getContext());
        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, padding, 0, padding);
        textView.setTag(tag);
        textView.setOnClickListener(l);
        return textView;
    }
}
