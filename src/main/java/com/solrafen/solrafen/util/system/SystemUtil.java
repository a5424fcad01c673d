/*
 * Static helpers for the soft keyboard, unit conversion, screen size, console output and starting
 * Activities. dipTOpx and spTopx read display metrics from ContextManager's Context, so they need
 * setContext first; the other helpers take a Context or View directly.
 */
package com.solrafen.solrafen.util.system;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrafen.solrafen.util.log.MyLog;

import java.io.Serializable;

/**
 * 系统相关工具
 */
public class SystemUtil {

    public static void closeInputMethodManager(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window the view is attached to, whichever view in it has
        // focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 界面显示后再弹出软键盘
    public static void showInputMethodManagerDelay(final View view) {
        // Focus is taken now, but the keyboard request waits 300 ms so it runs after the screen is
        // shown.
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    public static int dipTOpx(float dp) {
        // Adding 0.5 before truncation rounds to nearest: 10.5 dp at density 1.5 gives 15.75 +
        // 0.5, which becomes 16.
        return (int) (dp * getDisplayMetrics(ContextManager.getContext()).density + 0.5f);
    }

    public static int spTopx(float sp) {
        // scaledDensity includes the user's font size setting, so text sizes follow it.
        return (int) (sp * getDisplayMetrics(ContextManager.getContext()).scaledDensity + 0.5f);
    }

    // {宽, 高}
    public static int[] getPhoneScreenWH(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static void printlnInfo(String info) {
        System.out.println(info);
    }

    // 在新任务中打开界面，值按原类型放入 extra
    public static void startNewTaskActivity(Context context, Class<?> cls, String[] keys, Object[] values) {
        Intent intent = new Intent(context, cls);
        // NEW_TASK lets this start an Activity from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int i = 0; keys != null && i < keys.length; i++) {
            // values must be at least as long as keys, and each value must be Serializable or the
            // cast throws ClassCastException.
            intent.putExtra(keys[i], (Serializable) values[i]);
        }
        context.startActivity(intent);
    }

    // 打开应用市场评分
    public static void toEvaluationApplacation(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyLog.showLog("no market app: " + e.getMessage());
        }
    }
}
