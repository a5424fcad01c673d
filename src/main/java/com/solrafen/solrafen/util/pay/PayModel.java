/*
 * Holds the token id, agent id and agent bill id of a payment order as strings, read only through
 * getters.
 */
package com.solrafen.solrafen.util.pay;

/**
 * The WeChat pay order handed to Heepay.
 */
public class PayModel {
    private String token_id;
    private String agent_id;
    private String agent_bill_id;

    public String getToken_id() {
        return token_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getAgent_bill_id() {
        return agent_bill_id;
    }
}
