/*
 * Lets a tester pick the server environment: each of three buttons stores "relase", "test" or
 * "dev" under the "debugEnvironment" preference key through SPUtils. It then logs the value read
 * back and closes the activity.
 */
package com.solrafen.solrafen.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.SPUtils;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.log.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DebugActivity extends HfhCommonActivity {
	private Context context;
	private static final int RELASE = 1;
	private static final int TEST = 2;
	private static final int DEV = 3;
	@ViewInject (R.id.btn_relase)
	private Button btn_relase;
	@ViewInject (R.id.btn_test)
	private Button btn_test;
	@ViewInject (R.id.btn_dev)
	private Button btn_dev;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_environment);
		// Must run after setContentView so the @ViewInject fields find their views; init would
		// otherwise hit null buttons.
		ViewUtils.inject(this);
		context = this;
		init();
	}
	private void init() {
		// The activity itself is the listener, so all three clicks arrive in onClick.
		btn_relase.setOnClickListener(this);
		btn_test.setOnClickListener(this);
		btn_dev.setOnClickListener(this);
	
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the button id; any other id does nothing and the activity stays open.
		switch (v.getId()) {
		case R.id.btn_relase:
	    // The value is stored spelled "relase", and code that reads the key must compare against
	    // that exact string.
	    SPUtils.put(context, "debugEnvironment", "relase");
        // Reads the key back with an empty-string default, so the log shows what was actually
        // saved.
        MyLog.showLog(" DebugActivity  debugEnvironment ="+SPUtils.get(context, "debugEnvironment", new String()));
        // Closes the activity right after a choice, returning to the previous screen.
        finish();
			break;
		case R.id.btn_test:
		SPUtils.put(context, "debugEnvironment", "test");
	    MyLog.showLog(" DebugActivity  debugEnvironment ="+SPUtils.get(context, "debugEnvironment", new String()));
	    finish();
			break;
		case R.id.btn_dev:
			SPUtils.put(context, "debugEnvironment", "dev");
		    MyLog.showLog(" DebugActivity  debugEnvironment ="+SPUtils.get(context, "debugEnvironment", new String()));
		    finish();
			break;
		}
	
	}
}
