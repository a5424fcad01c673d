// Stand-in for the Heepay payment plugin HeepayPlugin: no payment is made (unpaid). The app learns the outcome
// from its own server (PayManager reads the balance on resume).
package com.heepay.plugin.api;

import android.app.Activity;
import android.util.Log;

public class HeepayPlugin {

    /** params: "token_id,agent_id,agent_bill_id,payType". */
    public static void pay(Activity activity, String params) {
        Log.i("HeepayPlugin", "payment left unpaid");
    }
}
