/*
 * Hosts a given or inflated View in a title-less Dialog whose window is transparent and has the
 * given size and gravity. The shorter constructors both pass through to the six-argument one with
 * no animation style, and the window is set up there once. show then sets cancelability on each
 * call and shows the dialog only if hidden, while close dismisses it only if showing.
 */
package com.solrafen.solrafen.util.remind;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 浮动窗口：把一个 View 显示在无标题、透明背景的窗口里（给定宽高和位置）
 */
public class FloatWindow {

    private Dialog mDialog;
    private View mContextView;

    public FloatWindow(int layoutRes, Context context, int width, int height, int gravity) {
        // Inflated with a null parent, so the layout root's own layout params are not applied; the
        // window size comes from width and height.
        this(LayoutInflater.from(context).inflate(layoutRes, null), context, width, height, 0, gravity);
    }

    public FloatWindow(View view, Context context, int width, int height, int gravity) {
        this(view, context, width, height, 0, gravity);
    }

    /**
     * @param styleRes 窗口动画样式，0 为默认
     */
    public FloatWindow(View view, Context context, int width, int height, int styleRes, int gravity) {
        mContextView = view;
        mDialog = new Dialog(context);
        // Must come before setContentView, because a window feature cannot be requested after
        // content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // Color 0 is fully transparent, so only the content view's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Accepts pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
        window.setLayout(width, height);
        window.setGravity(gravity);
        if (styleRes != 0) {
            window.setWindowAnimations(styleRes);
        }
    }

    public void show() {
        show(true);
    }

    /**
     * @param cancelable 返回键或点击窗口外是否关闭
     */
    public void show(boolean cancelable) {
        // Applied on every call, so show(false) on a window shown cancelable before keeps it open
        // against back and outside taps.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void close() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示的内容 View
     */
    public View getContextView() {
        return mContextView;
    }

    /**
     * 设置窗口动画样式
     */
    public void setAnimation(int styleRes) {
        mDialog.getWindow().setWindowAnimations(styleRes);
    }
}
