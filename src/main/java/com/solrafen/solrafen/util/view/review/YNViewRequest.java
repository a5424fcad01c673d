/*
 * Runs the click flow shared by the YN views. onClick asks the OnBackListener to check or handle
 * the click, may show a confirm dialog, then calls request. request reads the string array named
 * by httpId. It either starts an Activity or sends a YNController request whose success and
 * failure go first to the view's hook and then to the listener.
 */
package com.solrafen.solrafen.util.view.review;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.view.review.manager.OnBackListener;
import com.solrafen.solrafen.util.view.review.manager.YNController;

/**
 * The click of a YN view: checkParams → onItemClick → [confirm box] → request(getHttpValue())
 * → onHttpSuccess/onHttpFail. The request array is the view's app:httpId. An array whose item 0 is
 * an Activity class name (no "=", not a URL) starts that Activity for a result instead, with the
 * values as extras under the keys of items 2..
 */
public class YNViewRequest {
    /**
     * Request code passed to startActivityForResult, which the starting Activity receives back in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 17;

    /**
     * 读取XML中的 app:httpId, 0 = none
     */
    public static int getHttpId(Context context, AttributeSet attrs) {
        // Views built in code pass null attrs and get 0, meaning no request.
        if (attrs == null) {
            return 0;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YNView);
        int httpId = typedArray.getResourceId(R.styleable.YNView_httpId, 0);
        // Recycled right after reading, as TypedArray requires.
        typedArray.recycle();
        return httpId;
    }

    /**
     * @param hook the view's own success/fail handling (may be null)
     */
    public static void onClick(final View view, final int position, Object tag, final int httpId,
                               final OnBackListener l, final OnHttpListener hook) {
        // checkParams runs first, and a true from it skips onItemClick; a true from either stops
        // the click.
        if (l != null && (l.checkParams() || l.onItemClick(view, position, tag))) {
            return;
        }
        // Without a listener there is no dialog, and the request is sent at once.
        Object[] titleAndMsg = l == null ? null : l.getTitleAndMsgValue();
        if (titleAndMsg == null) {
            request(view, position, httpId, l, hook);
            return;
        }
        Context context = view.getContext();
        String[] buttons = l.getButtonString();
        // Buttons[0] is the negative button, which only closes the dialog; buttons[1] is the
        // positive one, which sends the request.
        if (buttons == null) {
            buttons = new String[]{context.getString(R.string.cancel), context.getString(R.string.ok)};
        }
        new AlertDialog.Builder(context)
                .setTitle((CharSequence) titleAndMsg[0])
                .setMessage((CharSequence) titleAndMsg[1])
                .setNegativeButton(buttons[0], null)
                .setPositiveButton(buttons[1], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(view, position, httpId, l, hook);
                    }
                }).show();
    }

    public static void request(final View view, final int position, int httpId, final OnBackListener l,
                               final OnHttpListener hook) {
        // 0 means no request array, so the click does nothing more.
        if (httpId == 0) {
            return;
        }
        String[] values = l == null ? null : l.getHttpValue();
        // A null value list becomes empty, so the loops and sendMessage always get an array.
        if (values == null) {
            values = new String[0];
        }
        Context context = view.getContext();
        String[] array = context.getResources().getStringArray(httpId);
        // Item 0 is taken as a class name unless it contains "=" or is a URL, in which case the
        // array describes a network request.
        if (!array[0].contains("=") && !StringUtil.isURL(array[0])) {
            Intent intent;
            try {
                intent = new Intent(context, Class.forName(array[0]));
            } catch (ClassNotFoundException e) {
                // An unknown class name surfaces as an unchecked exception on click instead of
                // being ignored.
                throw new IllegalArgumentException(e);
            }
            // Values map to array items from index 2; extras stop at whichever runs out first. For
            // {"a.b.C", "x", "id", "name"} and values {"7"}, the only extra is id = 7.
            for (int i = 0; i < values.length && i + 2 < array.length; i++) {
                intent.putExtra(array[i + 2], values[i]);
            }
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            return;
        }
        // Without an HfhCommonActivity, the controller gets null for its activity.
        HfhCommonActivity activity = context instanceof HfhCommonActivity ? (HfhCommonActivity) context : null;
        new YNController(view, activity) {
            @Override
            public Object visitSuccess(Object data, BackTask backTask) {
                // The YNController result is what the hook and listener receive.
                Object result = super.visitSuccess(data, backTask);
                // The view's own hook runs before the listener.
                if (hook != null) {
                    hook.onHttpSuccess(result);
                }
                if (l != null) {
                    l.onHttpSuccess(view, position, result);
                }
                return result;
            }

            @Override
            public Object visitFail(Object data, BackTask backTask) {
                // YNController's failure handling, which reports onFailResult, runs before the
                // hook and listener are told.
                super.visitFail(data, backTask);
                fail(data);
                return null;
            }

            @Override
            protected void dealVisitNetworkFail(BackTask backTask) {
                super.dealVisitNetworkFail(backTask);
                // A network failure reaches the hook and listener with null data.
                fail(null);
            }

            private void fail(Object data) {
                if (hook != null) {
                    hook.onHttpFail(data);
                }
                if (l != null) {
                    l.onHttpFail(view, position, data);
                }
            }
        }.sendMessage(httpId, values);
    }
}
