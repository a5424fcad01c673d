/*
 * Confirms a pending top-up with an SMS code. open() carries the bind id, notice id, amount and
 * origin. The resend button sends the notice id, and the countdown starts as soon as the screen is
 * set up. The submit button sends notice id, bind id and code and shows a payment progress display
 * that closes on success and on failure. It then opens the top-up success page on status 1 or
 * shows the server message otherwise. onError forwards only the first error until the load-fail
 * dialog is shown.
 */
package com.solrafen.solrafen.ui.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.self.UserInfo;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SmsReceiver;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.YNTimerTextView;
import com.solrafen.solrafen.util.view.review.YNLinearLayout;
import com.solrafen.solrafen.util.view.review.YNTextView;
import com.solrafen.solrafen.util.view.review.manager.OnYNBackListener;

/**
 * 充值短信认证
 *
 */
public class TopUpSmsCodeActivity extends BankActivity {
	private SmsReceiver mSmsReceiver;
	private YNTextView mButtonView;
	private YNTimerTextView mYNSendCodeTextView;
	private TextView mMoneyBalanceView;
	private YNLinearLayout mBankLinearView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_top_up_sms_code, R.string.hfh_send_code);
	}

	@Override
	protected void initView() {
		super.initView();
		mBankLinearView = (YNLinearLayout) findViewById(R.id.ynBankLinear);
		mMoneyBalanceView = (TextView) findViewById(R.id.moneyBalance);
		mButtonView = (YNTextView) findViewById(R.id.button);
		mYNSendCodeTextView = (YNTimerTextView) findViewById(R.id.sendCode);
		mLayout = findViewById(R.id.layout);
		mSmsReceiver = SmsReceiver.instance(this, TopUpSmsCodeActivity.class);
	}

	@Override
	protected void setViewData() {
		super.setViewData();
		SystemUtil.showInputMethodManagerDelay(findViewById(R.id.code));
		mYNSendCodeTextView.setOnBackListener(new OnYNBackListener() {

			@Override
			public String[] getHttpValue() {
				return new String[]{getNoticeId()};
			}
		});
		// The countdown is started without a tap on the button.
		mYNSendCodeTextView.startTime();
		mButtonView.setOnBackListener(new OnYNBackListener() {
			String code;

			@Override
			public boolean checkParams() {
				code = ((EditText) findViewById(R.id.code)).getText().toString();
				// Only an empty code is rejected; any other text, spaces included, goes to the
				// server.
				if (code.length() == 0) {
					ToastUtil.showNormalMessage(R.string.hfh_please_input_code);
					return true;
				}
				return super.checkParams();
			}

			@Override
			public String[] getHttpValue() {
				// Progress is shown right before the request values are built; closePayMoney in
				// onHttpSuccess and onHttpFail hides it again.
				showPayMoney();
				return new String[]{getNoticeId(), getBindId(), code};
			}

			@Override
			public void onHttpSuccess(View view, int position, Object data) {
				super.onHttpSuccess(view, position, data);
				closePayMoney();
				JSON json = new JSON(data.toString());
				//交易成功,充值成功页面
				if (json.getString("status").equals("1")) {
					// Passes the amount and origin from this screen's intent, so amount 200 shows
					// "恭喜你！成功充值200元！".
					ToastActivity.openTopUp(getContext(), getKeyAmt(), getKeyFrom());
				} else {
					ToastUtil.showNormalMessage(json.getString("msg"));
				}
			}

			@Override
			public void onHttpFail(View view, int position, Object data) {
				super.onHttpFail(view, position, data);
				closePayMoney();
			}
		});
	}

	@Override
	protected boolean isAmt() {
		return true;
	}

	/**
	 * True once an error has been forwarded and no load-fail dialog has been shown since.
	 */
	private boolean isFirst = false;

	@Override
	protected void onError() {
		// Example: two errors in a row reach super.onError only once; after showLoadFailDialog
		// resets the flag, the next error is forwarded again.
		if (!isFirst) {
			isFirst = true;
			super.onError();
		}

	}

	@Override
	public void showLoadFailDialog() {
		super.showLoadFailDialog();
		isFirst = false;

	}

	@Override
	public void getBankInfo(String info) {
		super.getBankInfo(info);
		mBankLinearView.setData(info);
	}

	@Override
	public void getHbAndMoney(UserInfo info) {
		super.getHbAndMoney(info);
		mMoneyBalanceView.setText(DataUtil.getMoneyString(info.getAvailable_money()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSmsReceiver != null) unregisterReceiver(mSmsReceiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A null intent or an empty "code" extra leaves the code field as typed.
		String s = intent == null ? "" : intent.getStringExtra("code");
		if (!StringUtil.isEmpty(s)) {
			((EditText) findViewById(R.id.code)).setText(s);
		}
	}

	public String getNoticeId() {
		return getIntent().getStringExtra("noticeId");
	}

	public String getBindId() {
		return getIntent().getStringExtra("bindId");
	}

	/**
	 * bindId and noticeId use literal keys read by getBindId and getNoticeId; amount and origin
	 * use the base class keys.
	 */
	public static void open(Context context, String bindId, String noticeId, String amt, String from) {
		Intent intent = new Intent(context, TopUpSmsCodeActivity.class);
		intent.putExtra("bindId", bindId);
		intent.putExtra("noticeId", noticeId);
		intent.putExtra(KEY_AMT, amt);
		intent.putExtra(KEY_FROM, from);
		context.startActivity(intent);
	}
}
