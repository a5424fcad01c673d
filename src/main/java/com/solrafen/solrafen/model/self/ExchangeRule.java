/*
 * Wraps one CashHuiCoin value with a getter and setter; the field has package access.
 */
package com.solrafen.solrafen.model.self;

public class ExchangeRule {
    CashHuiCoin cashHuiCoin;

    public CashHuiCoin getCashHuiCoin() {
        return cashHuiCoin;
    }

    public void setCashHuiCoin(CashHuiCoin cashHuiCoin) {
        this.cashHuiCoin = cashHuiCoin;
    }
}
