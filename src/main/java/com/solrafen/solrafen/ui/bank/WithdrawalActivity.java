/*
 * Withdrawal screen that lets the user withdraw money from a bound bank card after confirming with
 * an SMS code. Three pieces of shared state feed the request: getHbAndMoney stores the available
 * balance, the send-code view's callback stores the SMS token, and getBankInfo stores the card's
 * bind id. The submit button checks the inputs in a fixed order and shows a confirmation box with
 * the fee and net amount. It then sends amount, code, token and bind id, and on success opens
 * ToastActivity with the amount and the caller recorded by open.
 */
package com.solrafen.solrafen.ui.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.self.UserInfo;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SmsReceiver;
import com.solrafen.solrafen.util.view.YNTimerTextView;
import com.solrafen.solrafen.util.view.review.YNLinearLayout;
import com.solrafen.solrafen.util.view.review.YNTextView;
import com.solrafen.solrafen.util.view.review.manager.OnYNBackListener;

/**
 * 提现
 */
public class WithdrawalActivity extends BankActivity {

    private SmsReceiver mSmsReceiver;
    private YNLinearLayout mLayoutLinear;
    private YNTimerTextView mYnTimerTextView;
    private EditText mMoneyEdit;
    private EditText mCodeEdit;
    private YNTextView mButton;
    private TextView mTextView;
    private TextView mMoneyTextView;
    private String mBindId;
    private String mSmsToken;
    /**
     * Available balance compared against the entered amount in checkParams; this default holds
     * until getHbAndMoney replaces it with the user's available money.
     */
    private String mHaveAmt = "0.00f";

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState, R.layout.activity_withdrawal, R.string.hfh_withdrawal);
    }

    @Override
    protected void initView() {
        super.initView();

        mYnTimerTextView = (YNTimerTextView) findViewById(R.id.sendCode);
        mMoneyEdit = (EditText) findViewById(R.id.money);
        mCodeEdit = (EditText) findViewById(R.id.code);
        mButton = (YNTextView) findViewById(R.id.button);
        mTextView = (TextView) findViewById(R.id.balance);
        mLayoutLinear = (YNLinearLayout) findViewById(R.id.ynBankLinear);
        mLayout = findViewById(R.id.withdrawalLayout);
        mMoneyTextView = (TextView) findViewById(R.id.moneyBalance);
        // Held so onDestroy can unregister it when the screen goes away.
        mSmsReceiver = SmsReceiver.instance(this, WithdrawalActivity.class);
    }

    @Override
    public void getHbAndMoney(UserInfo userInfo) {
        super.getHbAndMoney(userInfo);
        // mAmt comes from BankActivity; the same formatted string with the yuan suffix goes into
        // both balance views.
        String str = DataUtil.getMoneyString(mAmt) + "元";
        mMoneyTextView.setText(str);
        mTextView.setText(str);
        mHaveAmt = userInfo.getAvailable_money();
    }

    @Override
    protected boolean isAmt() {
        return true;
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mLayout.setVisibility(View.GONE);
        // Fills the balance view from mHaveAmt, which may still be the default if user info has
        // not arrived yet.
        mTextView.setText(DataUtil.getMoneyString(mHaveAmt));
        mYnTimerTextView.setOnBackListener(new OnYNBackListener() {
            @Override
            public void onHttpSuccess(View v, int position, Object backData) {
                super.onHttpSuccess(v, position, backData);
                JSON json = new JSON(backData.toString());
                // The token from the send-code response is kept for the withdrawal request; until
                // it is set, submission is refused with the send-code prompt.
                mSmsToken = json.getString("smsToken");
            }
        });
        mButton.setOnBackListener(new OnYNBackListener() {

            String amt;
            String code;

            @Override
            public boolean checkParams() {
                boolean b = true;
                amt = mMoneyEdit.getText().toString();
                code = mCodeEdit.getText().toString();

                float amtFloat = DataUtil.getMoney(amt);

                float amtHaveFloat = DataUtil.getMoney(mHaveAmt);

                // Checks run in this order and stop at the first failure: token present, amount
                // non-zero, amount at least 2, amount within the available balance, code entered.
                if (StringUtil.isEmpty(mSmsToken)) {
                    ToastUtil.showFailMessage(R.string.hfh_please_send_code);
                } else if (amtFloat == 0) {
                    ToastUtil.showFailMessage(R.string.hfh_own_withdrawal_monet_num);
                } else if (amtFloat < 2) {
                    ToastUtil.showFailMessage(R.string.hfh_less_withdrawal_100);
                } else if (amtHaveFloat < amtFloat) {
                    // Overdrawing gets a remind box with a single OK button rather than a toast.
                    WithdrawalActivity.this.showRemindBox(new int[]{R.string.ok}, R.string.hfh_withdrawal_too_larger, -1);
                } else if (StringUtil.isEmpty(code)) {
                    ToastUtil.showFailMessage(R.string.hfh_please_input_code);
                } else {
                    // Only when every local check passes is the superclass check consulted, and
                    // its result is returned.
                    b = super.checkParams();
                }
                return b;
            }

            @Override
            public String[] getButtonString() {
                return new String[]{WithdrawalActivity.this.getString(R.string.cancel),
                        WithdrawalActivity.this.getString(R.string.ok)};
            }

            @Override
            public Object[] getTitleAndMsgValue() {
                // 提现金额
                float money = DataUtil.getMoney(amt);
                // 手续费
                float f = 50000;
                float shouF = 2f;
                // The fee is 2 per started block of 50000. For 120000: 120000/50000 = 2.4, and the
                // remainder is non-zero, so 1 is added giving 3.4, which truncates to 3 blocks,
                // for a fee of 6 and a net of 119994. For exactly 100000 the remainder is 0,
                // giving 2 blocks and a fee of 4.
                float shou = (int) (money / f + (money % f == 0 ? 0 : 1)) * shouF;
                // 到账
                float dMoney = money - shou;
                // The @money, @dMoney and @shou placeholders are replaced below with formatted
                // amounts before the HTML is parsed.
                String str = "<font color=\"#222222\" size=\"30\" >提现金额@money元</font><br>" +
                        "<font color=\"#222222\" size=\"12\" >实际到账@dMoney元</font><br>" +
                        "<font color=\"#222222\"  size=\"15\" >手续费@shou元</font><br>" +
                        "<font color=\"#cccccc\">（手续费由第三方支付公司收取）</font>";

                str = str.replace("@money", DataUtil.getMoneyString(money));
                str = str.replace("@dMoney", DataUtil.getMoneyString(dMoney));
                str = str.replace("@shou", DataUtil.getMoneyString(shou));

                // The title is left empty and the message is the parsed HTML.
                return new Object[]{"", Html.fromHtml(str)};
            }

            @Override
            public String[] getHttpValue() {
                // The request parameters go in this order: amount text, SMS code, SMS token, bind
                // id.
                return new String[]{amt, code, mSmsToken, mBindId};
            }

            @Override
            public void onHttpSuccess(View v, int position, Object backData) {
                super.onHttpSuccess(v, position, backData);
                // Passes the raw amount text and the caller class name that open stored under
                // KEY_FROM.
                ToastActivity.openWithdrawal(WithdrawalActivity.this.getContext(), amt, WithdrawalActivity.this.getKeyFrom());
            }
        });
        findViewById(R.id.whiteToast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdrawal tips web page.
                WebActivity.open(getContext(), "http://test.example/web/release/apph5/html/withdrawTip.html");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String text = intent.getStringExtra("code");
            // Only a non-empty "code" extra fills the code field; the cursor is then placed at its
            // end.
            if (!StringUtil.isEmpty(text)) {
                mCodeEdit.setText(text);
                mCodeEdit.setSelection(text.length());
            }
        }
    }

    @Override
    protected String getBindFrom() {
        return WithdrawalActivity.class.getName();
    }

    @Override
    public void getBankInfo(String backData) {
        super.getBankInfo(backData);
        JSON json = new JSON(backData);
        // The card's "id" becomes the bind id sent with the withdrawal, and the full JSON is
        // handed to the bank card layout for display.
        mBindId = json.getString("id");
        mLayoutLinear.setData(backData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if initView created one.
        if (mSmsReceiver != null)
            unregisterReceiver(mSmsReceiver);
    }

    public static void open(Context context, Class cls) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        // The caller's class name is stored under KEY_FROM and later read back through getKeyFrom
        // for the success screen.
        intent.putExtra(KEY_FROM, cls.getName());
        context.startActivity(intent);
    }
}
