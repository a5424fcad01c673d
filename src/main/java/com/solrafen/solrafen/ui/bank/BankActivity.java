/*
 * Base screen for bank pages. Each onResume calls onError, which requests the user's own bank
 * info. When a subclass makes isAmt return true, it also fetches UserInfo to fill mAmt from
 * available_money. onBankInfoSuccess decides from the bank text whether to show the content layout
 * or a remind box. Boxes raised with flag -100 finish the screen on cancel or key, and open
 * BindBankCardActivity on confirm. mLayout is never assigned here, so subclasses must set it
 * before results arrive.
 */
package com.solrafen.solrafen.ui.bank;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.self.UserInfo;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.review.manager.YNController;

public class BankActivity extends HfhCommonActivity {

    protected static String KEY_FROM = "from";
    protected static String KEY_AMT = "amt";

    private YNController mGetHBAndMoney;
    protected View mLayout;
    /**
     * Starts false so the first empty bank result prompts the user. After that an empty result
     * finishes the screen instead, e.g. when coming back from the bind screen with still no card.
     */
    private boolean isBind = false;
    protected float mAmt = 0;
    private boolean mPayStatus = false;

    @Override
    protected void initView() {
        super.initView();
        mGetHBAndMoney = new YNController(this);
    }

    public void onBankInfoSuccess(String bank) {
        String str = new JSON(bank).getString("oldCard");
        if ("1".equals(str)) {
            showRemindBox(new int[]{R.string.cancel, R.string.ok}, R.string.hfh_check_you_old_user, -1, -100);
        } else if (bank != null && bank.length() > 2) {
            getBankInfo(bank);
        } else {
            // 从绑定银行卡过来就关闭 不然就提示有没有绑定银行卡
            if (isBind) {
                finish();
            } else {
                showRemindBox(new int[]{R.string.cancel, R.string.ok}, R.string.hfh_check_you_not_bind_bank_card, -1, -100);
            }
            isBind = true;
        }
    }

    @Override
    protected void onRemindBoxLeftButtonClick(int callBackFlag) {
        super.onRemindBoxLeftButtonClick(callBackFlag);
        if (callBackFlag == -100) {
            finish();
        }
    }

    @Override
    protected void onRemindBoxRightButtonClick(int callBackFlag) {
        super.onRemindBoxRightButtonClick(callBackFlag);
        if (callBackFlag == -100) {
            BindBankCardActivity.open(this, getBindFrom(), 0);
        }
    }

    public void getBankInfo(String bank) {
        mLayout.setVisibility(View.VISIBLE);
    }

    protected String getBindFrom() {
        return getClass().getName();
    }

    protected String getKeyFrom() {
        return getIntent().getStringExtra(KEY_FROM);
    }

    public void onFailResult(String message) {
        mLayout.setVisibility(View.GONE);
        showLoadFailDialog();
    }

    /**
     * Turns on the key block in dispatchKeyEvent and hides the soft keyboard for the view with id
     * code.
     */
    protected void showPayMoney() {
        mPayStatus = true;
        SystemUtil.closeInputMethodManager(findViewById(R.id.code));
    }

    protected void closePayMoney() {
        mPayStatus = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onError();
    }

    /**
     * Uses the shared mGetHBAndMoney controller, telling it to parse the reply into UserInfo
     * before sending the request.
     */
    private void getAmt() {
        mGetHBAndMoney.setJsonClass(UserInfo.class);
        mGetHBAndMoney.sendMessage(R.array.hfh_get_hb_money);
    }

    public void getHbAndMoney(UserInfo userInfo) {
        mLayout.setVisibility(View.VISIBLE);
        mAmt = DataUtil.getFloat(userInfo.getAvailable_money());
    }

    protected boolean isAmt() {
        return false;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, int callBackFlag, KeyEvent keyEvent) {
        if (callBackFlag == -100) {
            finish();
        }
        return super.onKey(dialogInterface, i, callBackFlag, keyEvent);
    }

    @Override
    protected void onError() {
        super.onError();
        new YNController(this).sendMessage(R.array.hfh_own_bank_info);
        if (isAmt()) {
            getAmt();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the pay panel is shown, every key event, back included, is consumed here and never
        // reaches the activity.
        if (mPayStatus) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    protected String getKeyAmt() {
        return getIntent().getStringExtra(KEY_AMT);
    }
}
