/*
 * Starts a top-up from the user's bound card. The button validates the amount and the card's
 * phone, then posts the amount with the card id. The response status picks the next step: 1 goes
 * straight to the SMS confirmation screen, 2 first asks the controller for card validation, and
 * anything else shows the server message. The raw response and amount are kept, so a successful
 * validation result arriving in onActivityResult can resume into the same confirmation step.
 */
package com.solrafen.solrafen.ui.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.bank.OwnBankCardController;
import com.solrafen.solrafen.model.self.UserInfo;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.review.YNLinearLayout;
import com.solrafen.solrafen.util.view.review.YNTextView;
import com.solrafen.solrafen.util.view.review.manager.OnYNBackListener;

/**
 * 充值
 */
public class TopUpActivity extends BankActivity {
	private EditText mMoneyEditText;
	private EditText mPhoneEditText;
	private TextView mBalanceTextView;
	/**
	 * Card id from getBankInfo, sent as the last request value.
	 */
	private String mBankId;
	private YNTextView mButtonView;
	private OwnBankCardController mController;
	/**
	 * Raw JSON of the last top-up response, reused by onActivityResult.
	 */
	private String mResult;
	private YNLinearLayout mYNBankLinearLayout;
	/**
	 * Amount text as last entered, captured before validation runs.
	 */
	private String mAmt;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState, R.layout.activity_my_pay_money, R.string.hfh_bank_zhuanru);
	}

	@Override
	protected void initView() {
		super.initView();
		mMoneyEditText = (EditText) findViewById(R.id.money);
		mPhoneEditText = (EditText) findViewById(R.id.bankPhone);
		mButtonView = (YNTextView) findViewById(R.id.button);//充值按钮
		mYNBankLinearLayout = (YNLinearLayout) findViewById(R.id.ynBankLinear);
		mBalanceTextView = (TextView) findViewById(R.id.moneyBalance);
		mLayout = findViewById(R.id.layout);
		// Sends the card-validation request when the top-up response has status 2.
		mController = new OwnBankCardController(this);
	}

	@Override
	protected void setViewData() {
		super.setViewData();
		mLayout.setVisibility(View.GONE);
		//充值逻辑
		mButtonView.setOnBackListener(new OnYNBackListener() {
			String phone;
			String amt;

			@Override
			public boolean checkParams() {
				phone = mPhoneEditText.getText().toString();
				amt = mMoneyEditText.getText().toString();
				// Stored even when a check below fails, but only a request that passes validation
				// produces a response for onActivityResult to resume.
				mAmt = amt;
				// Checks stop at the first failure: empty, below 100, above 25000, invalid phone.
				// Example: "99.5" is rejected as below the minimum, "25000" passes, and "25000.01"
				// is rejected.
				if (StringUtil.isEmpty(amt)) {
					ToastUtil.showNormalMessage(R.string.hfh_please_input_amt);
				} else if (DataUtil.getFloat(mAmt) < 100) {
					ToastUtil.showFailMessage(R.string.hfh_less_top_up_100);
				} else if (DataUtil.getFloat(mAmt) > 25000) {
					ToastUtil.showFailMessage(R.string.hfh_more_than_25000);
				} else if (!StringUtil.isPhoneNum(phone)) {
					ToastUtil.showFailMessage(R.string.hfh_please_input_phone);
				} else return super.checkParams();
				//返回true则不执行下面的onHttpSuccess方法
				return true;
			}

			@Override
			public String[] getHttpValue() {
				// amt is the value cached by checkParams; the two fixed strings are sent as given
				// between it and the card id.
				return new String[]{amt, "7", "Reapal", mBankId};
			}

			@Override
			public void onHttpSuccess(View view, int position, Object data) {
				super.onHttpSuccess(view, position, data);
				JSON json = new JSON(data.toString());
				String status = json.getString("status");
				// Kept so the validation path can call startPay later with this same response.
				mResult = data.toString();
				//交易成功，进入充值
				if (status.equals("1")) {
					startPay(data.toString(), amt);
				} else if (status.equals("2")) {
					//需要短信验证
					String bindId = json.getStrings("result_msg.bind_id");
					String sign = json.getString("notice_id");
					// Both ids go to the card-validation request. The top-up continues only if a
					// later activity result reports status true.
					mController.sendMessage(R.array.hfh_card_validation, new String[]{sign, bindId});
				} else {
					String msg = json.getString("msg");
					ToastUtil.showFailMessage(msg);
				}
			}
		});
		SystemUtil.showInputMethodManagerDelay(mMoneyEditText);
	}

	/**
	 *通过HTTP后返回的url跳到网页（银行界面）进行验证
	 * @param url
	 */
	public void onHtmlSuccess(String url) {
		BankWebActivity.open(this, url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//进行短信验证回调
		if (data != null) {
			// A result without the status extra counts as failure; a null result intent does
			// nothing.
			boolean is = data.getBooleanExtra("status", false);
			if (is) {
				// Resumes with the saved response and amount, as status 1 would have done
				// directly.
				startPay(mResult, mAmt);
			} else {
				ToastUtil.showFailMessage("验证失败，请重试");
			}
		}
	}

	/**
	 *生成交易短信
	 * @param result
	 * @param amt
	 */
	private void startPay(String result, String amt) {
		// Reads the same bind_id and notice_id paths as the status 2 branch and passes the origin
		// on to the confirmation screen.
		JSON json = new JSON(result);
		//通过充值短信进行验证
		TopUpSmsCodeActivity.open(getContext(), json.getStrings("result_msg.bind_id"), json.getString("notice_id"), amt, getKeyFrom());
	}

	@Override
	protected boolean isAmt() {
		return true;
	}

	@Override
	public void getBankInfo(String info) {
		super.getBankInfo(info);
		mYNBankLinearLayout.setData(info);
		JSON json = new JSON(info);
		mBankId = json.getString("id");
		// The phone is taken from the card and locked, so the phone check validates the card's
		// mobile rather than typed input.
		mPhoneEditText.setText(json.getString("mobile"));
		mPhoneEditText.setEnabled(false);
	}

	@Override
	protected String getBindFrom() {
		return TopUpActivity.class.getName();
	}

	@Override
	public void getHbAndMoney(UserInfo info) {
		super.getHbAndMoney(info);
		// Available balance formatted by DataUtil, with the yuan suffix added.
		mBalanceTextView.setText(DataUtil.getMoneyString(info.getAvailable_money()) + "元");
	}

	public static void open(Context context, Class from) {
		Intent intent = new Intent(context, TopUpActivity.class);
		// Stores the origin's class name under KEY_FROM; getKeyFrom passes it on to the SMS
		// confirmation screen.
		intent.putExtra(KEY_FROM, from.getName());
		context.startActivity(intent);
	}

}
