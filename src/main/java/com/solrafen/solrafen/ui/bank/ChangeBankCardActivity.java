package com.solrafen.solrafen.ui.bank;

import com.solrafen.solrafen.R;

/**
 * The same form as binding, but the submit button uses the change-card request.
 */
public class ChangeBankCardActivity extends BindBankCardActivity {

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // Set after super so it replaces the request id the base form set up.
        mYnTextView.setHttpId(R.array.hfh_change_bank_card_http);
    }
}
