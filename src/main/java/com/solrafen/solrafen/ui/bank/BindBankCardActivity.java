/*
 * Collects what is needed to bind a bank card: holder name, ID number, card number, bank and
 * opening address. Each resume loads the account profile until the user is found to be real-name
 * certified. From then on the name is filled in and locked, and the ID row is hidden. Submitting
 * validates the fields. A certified user then goes straight to CodeSmsBindBankCardActivity;
 * otherwise name and ID are sent first, and the screen moves on only when the reply status is not
 * "0". The bank is picked in BankListActivity and arrives through onActivityResult.
 */
package com.solrafen.solrafen.ui.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.AccountProfileController;
import com.solrafen.solrafen.util.IDCard;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.view.review.YNLinearLayout;
import com.solrafen.solrafen.util.view.review.YNTextView;
import com.solrafen.solrafen.util.view.review.manager.OnYNBackListener;

public class BindBankCardActivity extends HfhCommonActivity {

    private String mBankName;
    private EditText mPeopleText;
    private EditText mIdCardText;
    private EditText mBankIdText;
    private EditText mOpenAddressText;
    private YNLinearLayout mLinearLayout;
    protected YNTextView mYnTextView;
    private View mTotalView;
    private AccountProfileController mController;
    /**
     * Set once when the profile reports isCert "1" and never reset here; it turns off the name and
     * ID checks and the profile reload.
     */
    private boolean mCert = false;
    /**
     * Holds the "code" extra from BankListActivity, which is the bank's full name, and is passed
     * on to the SMS screen.
     */
    private String mBankCode;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState, R.layout.activity_bind_bank_card, R.string.hfh_bind_bank_id);
    }

    @Override
    protected void initTopBarView() {
        super.initTopBarView();
        // Type 1, which ChangeBankCardActivity always reports, switches the screen to change-card
        // wording.
        if (getKeyType() == 1) {
            mBarView.setTitle(getString(R.string.hfh_change_bank_card));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mYnTextView = (YNTextView) findViewById(R.id.next);
        mPeopleText = (EditText) findViewById(R.id.cardPeople);
        mBankIdText = (EditText) findViewById(R.id.idBank);
        mLinearLayout = (YNLinearLayout) findViewById(R.id.bankName);
        mOpenAddressText = (EditText) findViewById(R.id.openAddress);
        mIdCardText = (EditText) findViewById(R.id.idCard);
        mTotalView = findViewById(R.id.totalView);
        mController = new AccountProfileController(this);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mYnTextView.setOnBackListener(new OnYNBackListener() {
            String people;
            String idCard;
            String id;
            String openAddress;

            @Override
            public boolean checkParams() {
                boolean next = true;
                people = mPeopleText.getText().toString();
                idCard = mIdCardText.getText().toString();
                id = mBankIdText.getText().toString();
                openAddress = mOpenAddressText.getText().toString();
                // For a certified user the name and ID checks are skipped, since those fields are
                // filled from the profile or hidden.
                if (!mCert && StringUtil.isEmpty(people)) {
                    ToastUtil.showFailMessage(R.string.hfh_please_input_get_card_name);
                } else {
                    // IDCardValidate gives back an error text, and an empty text counts as a valid
                    // ID here.
                    String idCardTips = IDCard.IDCardValidate(idCard);
                    if (!mCert && !StringUtil.isEmpty(idCardTips)) {
                        ToastUtil.showFailMessage(idCardTips);
                    } else if (StringUtil.isEmpty(id)) {
                        ToastUtil.showFailMessage(R.string.hfh_please_id);
                    } else if (StringUtil.isEmpty(mBankName)) {
                        ToastUtil.showFailMessage(R.string.hfh_choose_bank);
                    } else if (StringUtil.isEmpty(openAddress)) {
                        ToastUtil.showFailMessage(R.string.hfh_please_input_open_address);
                    } else {
                        next = super.checkParams();
                    }
                }
                return next;
            }

            @Override
            public boolean onItemClick(View view, int methodId, Object resultObject) {
                boolean resume = true;
                // Certified users bypass the default handling and open the SMS screen at once with
                // card number, bank code and address; the ID number is not passed on.
                if (mCert) {
                    CodeSmsBindBankCardActivity.open(getContext(), id, mBankCode, openAddress, getKeyFrom(), getKeyType());
                } else {
                    resume = super.onItemClick(view, methodId, resultObject);
                }
                return resume;
            }

            @Override
            public String[] getHttpValue() {
                // Only name and ID go in this request; card number, bank and address go to the SMS
                // screen instead.
                return new String[]{people, idCard};
            }

            @Override
            public void onHttpSuccess(View view, int methodId, Object resultObject) {
                super.onHttpSuccess(view, methodId, resultObject);
                JSON json = new JSON(resultObject.toString());
                // Status "0" shows the server's msg and stays here; any other status moves on to
                // the SMS step.
                if (json.getString("status").equals("0")) {
                    String msg = json.getString("msg");
                    ToastUtil.showNormalMessage(msg);
                } else {
                    CodeSmsBindBankCardActivity.open(getContext(), id, mBankCode, openAddress, getKeyFrom(), getKeyType());
                }
            }
        });
        mLinearLayout.setOnBackListener(new OnYNBackListener() {

            @Override
            public String[] getHttpValue() {
                return super.getHttpValue();
            }
        });

        // In change mode the top hint text is replaced and the change-card notice is hidden.
        if (getKeyType() == 1) {
            ((TextView) findViewById(R.id.bindCardTitle)).setText("更换成功后，仅能使用新卡充值、提现。");
            findViewById(R.id.changeBankCardToast).setVisibility(View.GONE);
        }
    }

    public void getAccountProfileSuccess(String json) {
        // An empty reply shows the load-failure dialog and leaves mTotalView's visibility
        // unchanged.
        if (StringUtil.isEmpty(json)) {
            showLoadFailDialog();
        } else {
            mTotalView.setVisibility(View.VISIBLE);
            JSON jsonObject = new JSON(json);
            String isCert = jsonObject.getStrings("realname.isCert");
            String value = jsonObject.getStrings("realname.value");
            // Only the exact text "1" marks the user certified; null or any other value keeps the
            // full form.
            if (isCert != null && isCert.equals("1")) {
                mCert = true;
                findViewById(R.id.idCardLayout).setVisibility(View.GONE);
                findViewById(R.id.line_1).setVisibility(View.GONE);
                mPeopleText.setText(value);
                mPeopleText.setFocusable(false);
                mPeopleText.setEnabled(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPeople();
    }

    @Override
    protected void onReLoadDataFromNetwork() {
        super.onReLoadDataFromNetwork();
        getPeople();
    }

    private void getPeople() {
        // Once certified, the profile is not requested again, so a later resume keeps the locked
        // name as it is.
        if (!mCert) {
            mController.setIsShowProgress(true);
            mController.getAccountProfile();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result intent is taken whatever the request code, and the bank name and code are
        // read from its bankName and code extras.
        if (data != null) {
            mBankName = data.getStringExtra("bankName");
            mBankCode = data.getStringExtra("code");
            ((TextView) findViewById(R.id.chooseBankName)).setText(mBankName);
        }
    }

    public String getKeyFrom() {
        return getIntent().getStringExtra("from");
    }

    public static void open(Context context, String from, int type) {
        Intent intent = new Intent(context, BindBankCardActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("1", type);
        context.startActivity(intent);
    }

    public static void open(Context context) {
        // Empty from and type 0, which keeps the bind title rather than the change-card one.
        open(context, "", 0);
    }
}
