/*
 * A read-only holder of one bound card's number, bank name, type, logo and default flag.
 */
package com.solrafen.solrafen.model.self;

/**
 * A bound bank card.
 */
public class BankCardInfo {
    private String cardNum;
    private String bankName;
    private String cardType;
    private String logo;
    // 1 = default card
    private int isDefault;

    public String getCardNum() {
        return cardNum;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Any value other than 1 means the card is not the default; the flag is an int, not text.
     */
    public int getIsDefault() {
        return isDefault;
    }
}
