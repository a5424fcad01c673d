/*
 * Builds and shows an AlertDialog with an optional title and icon, a message and up to two
 * buttons, dismissing any dialog this object showed before. The type set by setType is copied when
 * show runs, so each dialog reports the type it was shown with even if setType is called again
 * later. Button clicks go to the listener passed to show, and key events to the one set by
 * setOnKeyListener.
 */
package com.solrafen.solrafen.util.remind;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 提醒框：标题、消息和一到两个按钮（按钮 0 在左，1 在右）。
 * 点击和按键都带上 setType 设置的标记回调。
 */
public class RemindAlertDialog {

    private Context mContext;
    private AlertDialog mDialog;
    private OnKeyListener mOnKeyListener;
    /**
     * Tag copied into each dialog at show time; it is 0 until setType is called.
     */
    private int mType;

    public RemindAlertDialog(Context context) {
        mContext = context;
    }

    public void setOnKeyListener(OnKeyListener l) {
        mOnKeyListener = l;
    }

    /**
     * 回调时返回的标记
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * @param buttons 按钮文字，按钮位置即回调的 position
     * @param title   标题，null 为无标题
     * @param icon    图标资源，-1 为无图标
     */
    public void show(String[] buttons, String title, String message, int icon, final OnClickListener listener) {
        // Dismisses the previous dialog first, so only one dialog from this object is on screen
        // and mDialog points at the newest.
        close();
        final int type = mType;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (title != null) {
            builder.setTitle(title);
        }
        // Only positive ids set an icon, so both -1 and 0 mean no icon.
        if (icon > 0) {
            builder.setIcon(icon);
        }
        builder.setMessage(message);
        if (buttons != null && buttons.length > 0) {
            // Button 0 is the negative button and reports position 0; entries past the second are
            // ignored.
            builder.setNegativeButton(buttons[0], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With a null listener the button still closes the dialog, as AlertDialog
                    // buttons do on click.
                    if (listener != null) {
                        listener.onRemindItemClick(0, type);
                    }
                }
            });
        }
        if (buttons != null && buttons.length > 1) {
            builder.setPositiveButton(buttons[1], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onRemindItemClick(1, type);
                    }
                }
            });
        }
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // mOnKeyListener is read when the key arrives, not at show time, so setting it
                // later affects a dialog already shown; returning false lets the dialog handle the
                // key itself, for example closing on back.
                return mOnKeyListener != null && mOnKeyListener.onKey(dialog, keyCode, type, event);
            }
        });
        mDialog = builder.show();
    }

    public void close() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 按钮点击
     */
    public interface OnClickListener {
        void onRemindItemClick(int position, int type);
    }

    /**
     * 提醒框上的按键，type 为 setType 的标记
     */
    public interface OnKeyListener {
        boolean onKey(DialogInterface dialog, int keyCode, int type, KeyEvent event);
    }
}
