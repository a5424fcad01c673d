/*
 * Shows the user's points page in a WebView, built from the H5 base, the current userID and the
 * saved token, with JavaScript and DOM storage on. Links stay inside the WebView, and the back key
 * walks its history before closing.
 */
package com.solrafen.solrafen.ui.self;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.http.Constant;

public class MyPointsActivity extends HfhCommonActivity {
	private String url;
	private WebView web;
	private WebSettings webSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_intro);
		url = new Constant().getH5Base() + "do=users&cmd=view&action=myPoints&"
				+ "userID" + "=" + Constant.userID + "&"
				+ "token" + "="
				+ PreferencesUtils.getString(this, "token");
		web = (WebView) findViewById(R.id.web);
		webSetting = web.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		web.loadUrl(url);
		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Each progress step below 100 calls showProgressDialog, and reaching 100 closes
				// it.
				if (newProgress < 100) showProgressDialog(); else closeProgressDialog();
			}
		});
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Returning true after loading here keeps followed links inside this WebView
				// rather than an outside browser.
				view.loadUrl(url);
				return true;
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (web.canGoBack()) {
				web.goBack();
				return true;
			}
		}
		// Reached for any key other than back with history, so that key press also closes the
		// screen.
		this.finish();
		return super.onKeyDown(keyCode, event);
	}
}
