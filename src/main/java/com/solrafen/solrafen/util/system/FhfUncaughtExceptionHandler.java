/*
 * Singleton installed as the process-wide default handler on the first init, remembering the
 * handler that was there before it. On an uncaught exception it writes the stack trace to
 * preferences if a Context was set, tells each registered listener, then passes the exception to
 * the earlier handler. init must run before crashes can be recorded.
 */
package com.solrafen.solrafen.util.system;

import android.content.Context;

import com.solrafen.solrafen.util.data.FhfSharedPreferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 未捕获异常处理：保存崩溃信息（DebugActivity 显示），通知监听器，再交给系统默认处理
 */
public class FhfUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static FhfUncaughtExceptionHandler mInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private List<OnUnCaughtExceptionListener> mListeners = new ArrayList<>();

    private FhfUncaughtExceptionHandler() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installed in the constructor, so one init call is enough; later init calls return the
        // same instance and do not install again.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized FhfUncaughtExceptionHandler init() {
        if (mInstance == null) {
            mInstance = new FhfUncaughtExceptionHandler();
        }
        return mInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void addOnUnCaughtExceptionListener(OnUnCaughtExceptionListener listener) {
        mListeners.add(listener);
    }

    public void removeOnUnCaughtExceptionListener(OnUnCaughtExceptionListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        // mContext is only tested here, not passed on; nothing is saved until setContext has been
        // called.
        if (mContext != null) {
            // Each crash overwrites the last trace under key "erro" in file "erro".
            FhfSharedPreferences.saveInfo("erro", writer.toString(), "erro");
        }
        // Iterates a copy, so a listener can remove itself during dispatch without a
        // ConcurrentModificationException.
        for (OnUnCaughtExceptionListener listener : new ArrayList<>(mListeners)) {
            listener.dispatchException();
        }
        if (mDefaultHandler != null) {
            // Hands on to the earlier handler, so the platform's usual crash handling still runs.
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
