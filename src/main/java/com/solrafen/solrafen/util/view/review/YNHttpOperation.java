/*
 * Starts an HTTP request from string parameters, either on its own or tied to a BaseFragment.
 */
package com.solrafen.solrafen.util.view.review;

import com.solrafen.solrafen.util.activity.BaseFragment;

/**
 * http请求
 * 
 *
 */
public interface YNHttpOperation {
	void startHttp(String... params);
	void startHttp(BaseFragment fragment,String... params);
}
