package com.solrafen.solrafen.ui.bank;

/**
 * The same form as binding, but the submit button uses the change-card request.
 */
public class ChangeBankCardActivity extends BindBankCardActivity {

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getKeyType() {
        // Change mode: the SMS step's submit button then sends the change-card request.
        return 1;
    }
}
