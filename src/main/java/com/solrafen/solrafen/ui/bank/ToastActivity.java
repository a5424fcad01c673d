/*
 * Shows a one-screen confirmation after a withdrawal, top-up, card bind or card change. Each
 * static helper passes a message, an optional amount, a title and the name of the screen that
 * opened it. onResume puts the amount in place of the @money marker. The complete button may start
 * the origin screen by class name before closing.
 */
package com.solrafen.solrafen.ui.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;

/**
 * 提醒页面
 */
public class ToastActivity extends HfhCommonActivity {
	private TextView mTextView;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState, R.layout.activity_toast, R.string.hfh_empty);
	}

	@Override
	protected void initTopBarView() {
		super.initTopBarView();
		// The layout's title resource is empty; the visible title comes from getKeyTitle(), and
		// open() puts the caller's title under "KEY_TITLE".
		mBarView.setTitle(getKeyTitle());
	}

	@Override
	protected void initView() {
		super.initView();
		mTextView = (TextView) findViewById(R.id.msg);
	}

	public void onCompleteClick(View view) {
		//从某处跳转到类
		if (getKeyType() == 0) {
			Intent intent;
			try {
				// from must be a fully qualified class name, as the callers pass via getName(). An
				// unknown name is logged and the page still closes.
				intent = new Intent(this, Class.forName(getKeyFrom()));
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		finish();
	}

	public String getMsg() {
		return getIntent().getStringExtra("msg");
	}

	@Override
	protected void onResume() {
		super.onResume();
		//有金额时替换消息中的@money
		String s = getAmt();
		// Example: msg "恭喜你！成功充值@money元！" with amt "200" shows "恭喜你！成功充值200元！". The bind and
		// change helpers pass an empty amount, so their text is shown unchanged.
		if (s == null || s.length() == 0) {
			mTextView.setText(getMsg());
		} else {
			mTextView.setText(getMsg().replace("@money", s));
		}
	}

	/**
	 * 获取提醒页面的参数amt
	 */
	private String getAmt() {
		return getIntent().getStringExtra("amt");
	}

	private String getKeyFrom() {
		return getIntent().getStringExtra("from");
	}

	//提现申请成功后进行跳转提醒界面
	public static void openWithdrawal(Context context, String amt, String from) {
		open(context, "恭喜你！@money元提现申请成功\n0-2天到账", amt, "提现", from);
	}

	public static void openTopUp(Context context, String amt, String from) {
		open(context, "恭喜你！成功充值@money元！", amt, "充值成功", from);
	}

	public static void openBindBank(Context context, String from) {
		open(context, "恭喜你！银行卡绑定成功！", "", "绑定成功", from);
	}

	public static void openChangeBank(Context context, String from) {
		open(context, "恭喜你！更换银行卡成功", "", "更换成功", from);
	}

	public static void open(Context context, String msg, String amt, String title, String from) {
		Intent intent = new Intent(context, ToastActivity.class);
		intent.putExtra("amt", amt);
		intent.putExtra("msg", msg);
		intent.putExtra("from", from);
		intent.putExtra("KEY_TITLE", title);
		context.startActivity(intent);
	}
}
