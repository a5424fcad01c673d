/*
 * Shows the user's bound bank card, loaded through the BankActivity base, with controls to edit
 * the opening branch and to switch to another card. When bank info arrives, getBankInfo keeps the
 * card id and fills the card layout. The branch request sends the displayed branch name with that
 * id. A branch name returned in an activity result replaces the displayed one.
 */
package com.solrafen.solrafen.ui.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.view.review.YNLinearLayout;
import com.solrafen.solrafen.util.view.review.YNTextView;
import com.solrafen.solrafen.util.view.review.manager.OnYNBackListener;

/**
 *我的银行卡
 */
public class OwnBankCardActivity extends BankActivity {
	private YNLinearLayout mOpenAddressLayout;
	private TextView mOpenAddressNameTextView;
	private YNTextView mChangeButton;
	/**
	 * Card id from the bank info; null until getBankInfo has run, so the branch request carries it
	 * only after that.
	 */
	private String mBankId;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState, R.layout.activity_own_bank_card, R.string.self_bankcard);
	}

	@Override
	protected void initView() {
		super.initView();
		mChangeButton = (YNTextView) findViewById(R.id.changeBankCard);//更换银行卡
		mOpenAddressLayout = (YNLinearLayout) findViewById(R.id.openAddress);//开户行
		mOpenAddressNameTextView = (TextView) findViewById(R.id.openAddressName);
        // mLayout belongs to the base class; getBankInfo casts it to YNLinearLayout, so the view
        // with this id must be one.
        mLayout = findViewById(R.id.ynUserInfoLayout);
	}

	@Override
	protected void setViewData() {
		super.setViewData();
        mLayout.setVisibility(View.GONE);
		mOpenAddressLayout.setOnBackListener(new OnYNBackListener() {
			@Override
			public String[] getHttpValue() {
				return new String[]{mOpenAddressNameTextView.getText().toString(), mBankId};
			}
		});
		mChangeButton.setOnBackListener(new OnYNBackListener() {
			@Override
			public boolean onItemClick(View view, int position, Object item) {
				// Opens the bind screen with this class name as the origin and type 1.
				BindBankCardActivity.open(getContext(), OwnBankCardActivity.class.getName(), 1);
				return true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with data updates the branch name whatever the request or result code. A
		// missing "openAddress" extra clears the text.
		if (data != null) {
			String address = data.getStringExtra("openAddress");
			mOpenAddressNameTextView.setText(address);
		}
	}

	@Override
	public void getBankInfo(String info) {
		super.getBankInfo(info);
		mBankId = new JSON(info).getString("id");
		((YNLinearLayout) mLayout).setData(info);
	}

	@Override
	protected String getBindFrom() {
		// Uses the runtime class, so a subclass reports its own name.
		return getClass().getName();
	}

	public static void open(Context context) {
		context.startActivity(new Intent(context, OwnBankCardActivity.class));
	}
}
