/*
 * Contract for an operation with an integer type code that also accepts a list position, a back
 * listener and arbitrary data.
 */
package com.solrafen.solrafen.util.view.review;

import com.solrafen.solrafen.util.view.review.manager.OnBackListener;

/**
 * http请求
 * 
 *
 */
public interface OnYNOperation {
	int getType();
	void setPosition(int position);
	void setOnBackListener(OnBackListener onBackListener);
	void setData(Object object);
}
