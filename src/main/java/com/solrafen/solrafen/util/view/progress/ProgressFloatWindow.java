/*
 * Wraps a new ProgressView in a FloatWindow sized to its content and centered on screen. show and
 * close only forward to that window.
 */
package com.solrafen.solrafen.util.view.progress;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.solrafen.solrafen.util.remind.FloatWindow;

/**
 * 进度浮动窗口
 *
 */
public class ProgressFloatWindow {
	private FloatWindow mFloatWindow;

	public ProgressFloatWindow(Context context) {
		ProgressView progressView = new ProgressView(context);
		mFloatWindow = new FloatWindow(progressView, context,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
	}
	
	public void show() {
		mFloatWindow.show(false);
	}

	public void close() {
		mFloatWindow.close();
	}
	
}
