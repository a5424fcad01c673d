/*
 * Callback for the outcome of a payment.
 */
package com.solrafen.solrafen.util.pay;

public interface OnPayListener {

    public void onSuccessPay();
    public void onFailPay();
}
