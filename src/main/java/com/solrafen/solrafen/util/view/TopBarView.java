/*
 * Builds a fixed 48dp title bar in code: a left "返回" text button, a centred single-line title, and
 * two right-aligned buttons (image and text) that share one slot. Only one right button is shown
 * at a time. mRightView remembers the last one chosen so it can be hidden and shown again. Every
 * click goes through the bar's own onClick, which routes the left view to onLeftButtonClick and
 * any other view to onRightButtonClick.
 */
package com.solrafen.solrafen.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrafen.solrafen.util.system.SystemUtil;

/**
 * 界面上方的标题栏：左边返回，中间标题，右边图片或文字按钮
 */
public class TopBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * Left button is a TextView so it can show either text or, after setLeftImage, a drawable.
     */
    private TextView mLeftView;
    private TextView mTitleView;
    private ImageView mRightImageView;
    private TextView mRightTextView;
    /**
     * 最后设置的右边按钮，showRightView 显示它
     */
    private View mRightView;
    private OnBarClickListener mOnBarClickListener;

    public TopBarView(Context context) {
        super(context);
        // Same 12dp horizontal padding for the left and both right buttons, which widens their
        // touch area.
        int padding = SystemUtil.dipTOpx(12);
        setBackgroundColor(ColorUtil.redColor());
        setMinimumHeight(SystemUtil.dipTOpx(48));

        mLeftView = new TextView(context);
        mLeftView.setText("返回");
        mLeftView.setTextColor(Color.WHITE);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftView.setOnClickListener(this);
        // The buttons are 48dp tall, matching the bar's minimum height, so the whole bar height is
        // clickable.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, SystemUtil.dipTOpx(48));
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftView, lp);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleView, lp);

        // Starts GONE; the right side stays empty until a right button is set.
        mRightImageView = new ImageView(context);
        mRightImageView.setPadding(padding, 0, padding, 0);
        mRightImageView.setVisibility(GONE);
        mRightImageView.setOnClickListener(this);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, SystemUtil.dipTOpx(48));
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightImageView, lp);

        mRightTextView = new TextView(context);
        mRightTextView.setTextColor(Color.WHITE);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightTextView.setGravity(Gravity.CENTER_VERTICAL);
        mRightTextView.setPadding(padding, 0, padding, 0);
        mRightTextView.setVisibility(GONE);
        mRightTextView.setOnClickListener(this);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, SystemUtil.dipTOpx(48));
        // Same rule as the image view, so the two right buttons overlap and the setters hide one
        // whenever they show the other.
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightTextView, lp);
    }

    public void setOnBarClickListener(OnBarClickListener l) {
        mOnBarClickListener = l;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    /**
     * 左边按钮改为图片
     */
    public void setLeftImage(int resId) {
        // Clears the "返回" text so only the drawable, placed on the left, is shown.
        mLeftView.setText("");
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mLeftView.setVisibility(VISIBLE);
    }

    public void setRightImageButton(int resId) {
        // Hides the text button first, because both share the right-hand slot, then records the
        // image as the view showRightView brings back.
        mRightImageView.setImageResource(resId);
        mRightTextView.setVisibility(GONE);
        mRightView = mRightImageView;
        showRightView();
    }

    public void setRightTextView(String text) {
        mRightTextView.setText(text);
        mRightImageView.setVisibility(GONE);
        mRightView = mRightTextView;
        showRightView();
    }

    public void closeLeftView() {
        mLeftView.setVisibility(GONE);
    }

    public void closeRightView() {
        // Hides both right buttons but keeps mRightView, so a later showRightView restores
        // whichever was set last.
        mRightImageView.setVisibility(GONE);
        mRightTextView.setVisibility(GONE);
    }

    public void showRightView() {
        if (mRightView != null) {
            mRightView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored.
        if (mOnBarClickListener == null) {
            return;
        }
        if (v == mLeftView) {
            mOnBarClickListener.onLeftButtonClick(v);
        } else {
            mOnBarClickListener.onRightButtonClick(v);
        }
    }

    /**
     * 左右按钮点击
     */
    public interface OnBarClickListener {
        void onLeftButtonClick(View v);

        void onRightButtonClick(View v);
    }
}
