/*
 * Shows an HfhWebView in a centered FloatWindow that fills the screen size, using the
 * dialog_moveWhiteInterpolator style. show opens the window first and then loads the url, and
 * setAnimation forwards an animation type to the window.
 */
package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.view.Gravity;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.remind.FloatWindow;
import com.solrafen.solrafen.util.system.SystemUtil;

public class FloatWindowWeb {
	private FloatWindow mFloatWindow;
	private HfhWebView mFhfWebView;

	public FloatWindowWeb(Context context) {

		mFhfWebView = new HfhWebView(context);
		int[] ints = SystemUtil.getPhoneScreenWH(context);
		mFloatWindow = new FloatWindow(mFhfWebView, context, ints[0], ints[1],R.style.dialog_moveWhiteInterpolator,Gravity.CENTER);
	}
	
	/**
	 * 通过浮动窗口显示FhfWebView
	 * @param url
	 */
	public void show(String url) {
		mFloatWindow.show();
		mFhfWebView.setUrl(url);
	}
	
	/**
	 * 设置动画
	 * @param type 动画样式
	 */
	public void setAnimation(int type) {
		mFloatWindow.setAnimation(type);
	}
}
