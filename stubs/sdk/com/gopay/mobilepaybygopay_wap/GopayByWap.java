// Stand-in for the Gopay WAP payment screen GopayByWap: no payment is made; the screen closes at once, unpaid.
// The app learns the order state from its own server (PayMoneyActivity.onResume confirms the order).
package com.gopay.mobilepaybygopay_wap;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class GopayByWap extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("GopayByWap", "payment screen closed, unpaid");
        finish();
    }
}
