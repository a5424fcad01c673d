/*
 * Places progress, empty and load-failed overlays as full-size children over the wrapped content.
 * Each overlay is created on its first show and afterwards only toggled. Showing one makes it
 * visible and brings it to the front, so the most recently shown overlay draws above the content
 * and any other open overlay. The empty and failed overlays are white and clickable, so they block
 * the content. Tapping the failed overlay hides it and asks the OnErrorReLoadListener to reload.
 */
package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.interfaceview.FhfOperationRemindView;

/**
 * 包住界面内容，在内容上面显示加载进度、数据为空和加载失败（点击重新加载）
 */
public class HfhFrameLayout extends FrameLayout implements FhfOperationRemindView {

    private View mProgressView;
    private View mNullView;
    private View mFailView;
    private HfhCommonActivity.OnErrorReLoadListener mOnErrorReLoadListener;

    public HfhFrameLayout(Context context) {
        super(context);
    }

    public HfhFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showProgressDialog() {
        if (mProgressView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            // Not a cover: the overlay is transparent and not clickable, so the content stays
            // visible and touches still reach it under the spinner.
            mProgressView = addOverlay(progressBar, false);
        }
        show(mProgressView);
    }

    @Override
    public void closeProgressDialog() {
        // hide ignores null, so closing before the first show does nothing.
        hide(mProgressView);
    }

    @Override
    public void showLoadDataNullView() {
        if (mNullView == null) {
            mNullView = addOverlay(newText("暂无数据"), true);
        }
        show(mNullView);
    }

    @Override
    public void closeLoadDataNullView() {
        hide(mNullView);
    }

    @Override
    public void showLoadFailDialog() {
        if (mFailView == null) {
            mFailView = addOverlay(newText("加载失败，点击重新加载"), true);
            // The overlay hides before the reload starts, so the listener can show the progress
            // overlay straight away.
            mFailView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeLoadFailDialog();
                    if (mOnErrorReLoadListener != null) {
                        mOnErrorReLoadListener.onErrorReLoad();
                    }
                }
            });
        }
        show(mFailView);
    }

    @Override
    public void closeLoadFailDialog() {
        hide(mFailView);
    }

    @Override
    public void setOnErrorReLoadListener(HfhCommonActivity.OnErrorReLoadListener onErrorReLoadListener) {
        mOnErrorReLoadListener = onErrorReLoadListener;
    }

    private TextView newText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.GRAY);
        return textView;
    }

    /**
     * 覆盖层铺满，内容居中；cover 为 true 时遮住下面的内容
     */
    private View addOverlay(View content, boolean cover) {
        FrameLayout overlay = new FrameLayout(getContext());
        if (cover) {
            overlay.setBackgroundColor(Color.WHITE);
        }
        // A clickable overlay consumes taps, so they do not fall through to the content beneath.
        overlay.setClickable(cover);
        overlay.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        overlay.setVisibility(GONE);
        // The overlay is added last, so it sits above the content that was already inside.
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return overlay;
    }

    private void show(View view) {
        view.setVisibility(VISIBLE);
        // bringToFront moves the overlay to the end of the child order, drawing it over overlays
        // shown before it.
        view.bringToFront();
    }

    private void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }
}
