// Stand-in for the Gopay GopayTools: gives the identifier of this device for a payment (here: one random id per run).
package com.gopay.mobilepaybygopay_wap;

import java.util.UUID;

public class GopayTools {

    private static final String IDENTIFIER = UUID.randomUUID().toString();

    public String getGopayIdentifierForPayment() {
        return IDENTIFIER;
    }
}
