package com.solrafen.solrafen.model.self;

/**
 * One coin exchange rule: its name and the money it costs.
 */
public class CashHuiCoin {
    private String name;
    private String money;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }
}
