/*
 * Callback pair for the success or failure of an HTTP request; each one passes an untyped result
 * object.
 */
package com.solrafen.solrafen.util.view.review;

/**
 * http请求监听器
 * 
 *
 */
public interface OnHttpListener {
	void onHttpSuccess(Object w);
	void onHttpFail(Object w);
}
