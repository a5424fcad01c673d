package com.solrafen.solrafen.util.view.review.manager;

import android.view.View;

/**
 * The click and both HTTP callbacks receive the same view, position and tag, so one item can be
 * traced through.
 */
public interface OnBackListener {
	
	/**
	 * 监听器
	 * @return 返回判断值
	 */
	boolean onItemClick(View v, int position, Object tag);
	/**
	 * 检查输入
	 * @return 返回判断值
	 */
	boolean checkParams();
	/**
	 * 返回标题和内容
	 */
	Object[] getTitleAndMsgValue();
	/**
	 * 返回文本
	 */
	String[] getButtonString();
	/**
	 * http请求成功
	 */
	void onHttpSuccess(View v, int position, Object tag) ;
	/**
	 * 返回http参数
	 */
	String[] getHttpValue();
	/**
	 * http请求失败
	 */
	void onHttpFail(View v, int position, Object tag);
}
