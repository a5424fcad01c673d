/*
 * Refresh listener that does no real loading. Each pull-down or pull-up posts a message delayed by
 * one second, and its handler calls the layout's finish method with code 0 so the indicator stops.
 */
package com.solrafen.solrafen.util.view.pulltorefresh;

import android.os.Handler;
import android.os.Message;

/**
 * 监听器
 * 
 *
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener {

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		new Handler() {
			// A Handler built without a Looper binds to the calling thread's looper, so the finish
			// call arrives on the same thread that invoked the listener.
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件刷新完毕了哦！
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件加载完毕了哦！
				pullToRefreshLayout.loadmoreFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}

}
