/*
 * Submits a bank card's holder name, card number and bank address through AddBankCardFeedMission
 * under call code ADD_BANK_CARD. Each success is logged and reported as Boolean true whatever the
 * reply holds, and failures use the base handling.
 */
package com.solrafen.solrafen.controller.self.safe_manager;

import com.solrafen.solrafen.feedmission.self.safe_manager.AddBankCardFeedMission;
import com.solrafen.solrafen.model.self.BankCardInfo;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.log.MyLog;

public class AddBankCardController extends BaseController {
    public static final int ADD_BANK_CARD = 666;

    public AddBankCardController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    /**
     * 添加银行卡
     */
    public void addBankCard(String name, String cardNum, String bankAddress) {
        new AddBankCardFeedMission(this).addBankCard(ADD_BANK_CARD, name, cardNum, bankAddress);
    }

    private String url;
    private BankCardInfo mBankCardInfo;

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        MyLog.showLog("---VerifyIDCardController object @@ =" + object.toString());
        // The reply is only logged, never parsed, so any success counts as the card being added.
        return true;
    }

}
