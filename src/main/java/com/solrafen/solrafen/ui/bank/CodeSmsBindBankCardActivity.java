/*
 * Collects the bank phone number and an SMS code, then submits the card details to bind a card, or
 * to change it when the key type is 1. The send-code button posts the phone and keeps the returned
 * smsToken with the time it arrived. The submit button refuses to post until that token exists.
 * Token and time are restored from SmsUtil when the view data is set and saved back in onStop, so
 * a code requested earlier survives leaving the screen. A successful submit opens the matching
 * success page and clears the token.
 */
package com.solrafen.solrafen.ui.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SmsReceiver;
import com.solrafen.solrafen.util.system.SmsUtil;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.YNTimerTextView;
import com.solrafen.solrafen.util.view.review.YNTextView;
import com.solrafen.solrafen.util.view.review.manager.OnYNBackListener;

import java.util.Date;

/**
 * 验证码的获取
 */
public class CodeSmsBindBankCardActivity extends HfhCommonActivity {
	private EditText mPhoneText;
	private EditText mCodeText;
	private YNTimerTextView mSendCodeText;
	private YNTextView mButtonPostText;
	private SmsReceiver mSmsReceiver;
	private String mSmsToken;//验证码标识
	/**
	 * Milliseconds since the epoch when the current token was obtained; 0 until one is restored or
	 * received.
	 */
	private long mTime = 0;
	private SmsUtil mSmsUtil;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState, R.layout.activity_write_bind_bank_card_code, R.string.hfh_write_code);
	}

	@Override
	protected void initView() {
		super.initView();
		mPhoneText = (EditText) findViewById(R.id.phone);
		mCodeText = (EditText) findViewById(R.id.code);
		mSendCodeText = (YNTimerTextView) findViewById(R.id.sendCode);
		mButtonPostText = (YNTextView) findViewById(R.id.post);
		mSmsReceiver = SmsReceiver.instance(this, CodeSmsBindBankCardActivity.class);
		mSmsUtil = new SmsUtil(mPhoneText, mSendCodeText, getClass());
	}

	@Override
	protected void setViewData() {
		super.setViewData();
		//smsToken就是用来绑定卡或者换卡
		mSmsToken = mSmsUtil.getToken();
		mTime = DataUtil.getLong(mSmsUtil.getTime());
		// Type 1 switches the submit button to the change-card endpoint; otherwise the button
		// keeps the endpoint it already has.
		if (getKeyType() == 1) {
			mButtonPostText.setHttpId(R.array.hfh_change_bank_card_http);//换卡接口
		}
		//提交按钮
		mButtonPostText.setOnBackListener(new OnYNBackListener() {
			String phone;
			String code;

			@Override
			public boolean checkParams() {
				phone = mPhoneText.getText().toString();
				code = mCodeText.getText().toString();
				if (StringUtil.isEmpty(mSmsToken)) {//token为空，提示发送验证码
					ToastUtil.showFailMessage(R.string.hfh_please_send_code);
				} else if (!StringUtil.isPhoneNum(phone)) {
					ToastUtil.showFailMessage(R.string.hfh_please_right_phone);
				} else if (StringUtil.isEmpty(code)) {
					ToastUtil.showFailMessage(R.string.hfh_please_input_code);
				} else
					return false;
				return true;
			}

			@Override
			public String[] getHttpValue() {
				// Card, bank name and zone come from the extras put by open(). Phone and code are
				// the values cached by checkParams, so this depends on checkParams having run
				// first.
				Intent intent = getIntent();
				String card = intent.getStringExtra("1a");
				String bankName = intent.getStringExtra("2a");
				String bankZone = intent.getStringExtra("3a");
				return new String[]{card, bankName, phone, bankZone, code, mSmsToken};
			}

			/**
			 * 绑卡或换卡成功后跳转到成功页
			 * @param view
			 * @param position
			 * @param data  返回的数据
			 */
			@Override
			public void onHttpSuccess(View view, int position, Object data) {
				super.onHttpSuccess(view, position, data);
				//换卡成功页
				if (getKeyType() == 1) {
					ToastActivity.openChangeBank(getContext(), getKeyFrom());
				} else {
					ToastActivity.openBindBank(getContext(), getKeyFrom());
				}
				// Clearing the token leaves onStop nothing to save, so a used token is not
				// restored next time.
				mSmsToken = "";
				mSmsUtil.clear();
			}
		});
		mSendCodeText.setOnBackListener(new OnYNBackListener() {
			String phone;

			@Override
			public boolean checkParams() {
				// The phone is cached for getHttpValue, and an invalid number blocks the send
				// request.
				phone = mPhoneText.getText().toString();
				if (!StringUtil.isPhoneNum(phone)) {
					ToastUtil.showFailMessage(R.string.hfh_please_right_phone);
					return true;
				}
				return super.checkParams();
			}

			@Override
			public String[] getHttpValue() {
				return new String[]{phone};
			}

			@Override
			public void onHttpSuccess(View view, int position, Object data) {
				super.onHttpSuccess(view, position, data);
				// Keeps the token the submit button requires and stamps the current time, which
				// onStop saves with it.
				mSmsToken = new JSON(data.toString()).getString("smsToken");
				mTime = new Date().getTime();
			}
		});
		SystemUtil.showInputMethodManagerDelay(mPhoneText);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Fills the code field from a "code" extra; a null intent or an empty value leaves the
		// typed text alone.
		String s = intent == null ? "" : intent.getStringExtra("code");
		if (!StringUtil.isEmpty(s)) {
			mCodeText.setText(s);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only a non-empty token is saved, together with the phone currently in the field and its
		// send time.
		if (!StringUtil.isEmpty(mSmsToken)) {
			mSmsUtil.save(mSmsToken, mPhoneText.getText().toString(), mTime);
		}
		if (mSendCodeText != null) mSendCodeText.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSmsReceiver != null) unregisterReceiver(mSmsReceiver);
	}

	public String getKeyFrom() {
		return getIntent().getStringExtra("from");
	}

	/**
	 * Extras "1a", "2a" and "3a" carry card number, bank name and bank zone for getHttpValue. The
	 * type goes under "1" and the origin under "from", which getKeyFrom reads for the success
	 * page.
	 */
	public static void open(Context context, String bankCard, String bankName, String bankZone, String from, int type) {
		Intent intent = new Intent(context, CodeSmsBindBankCardActivity.class);
		intent.putExtra("1a", bankCard);
		intent.putExtra("2a", bankName);
		intent.putExtra("3a", bankZone);
		intent.putExtra("from", from);
		intent.putExtra("1", type);
		context.startActivity(intent);
	}
}
