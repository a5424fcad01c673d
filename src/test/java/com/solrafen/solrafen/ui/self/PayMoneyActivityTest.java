/*
 * Checks a top-up from the signed-in user. An H5 jump message "charge" sent through
 * `YNJumpManager` must open `PayMoneyActivity`. An amount below one yuan is refused locally. A
 * valid amount starts `GopayByWap` with the amount formatted to two decimals. Coming back from
 * that page without paying must show the recharge-failure toast.
 */
package com.solrafen.solrafen.ui.self;

import static com.solrafen.solrafen.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.gopay.mobilepaybygopay_wap.GopayByWap;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayMoneyActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    @Test
    public void gopayRechargeLeftUnpaidShowsTheFailure() {
        Screens.signIn();
        // the H5 page's native jump "charge" (mobile bound at sign-up)
        com.solrafen.solrafen.util.manager.YNJumpManager.setParams("{\"function\":\"jump\",\"parameter\":{\"page\":\"charge\"}}",
                Screens.start(com.solrafen.solrafen.ui.self.SelfAboutActivity.class));
        // The jump starts the pay screen through the application, so its shadow holds the intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayMoneyActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PayMoneyActivity> c = Robolectric.buildActivity(PayMoneyActivity.class, intent).setup();
        PayMoneyActivity pay = c.get();
        TextView amount = pay.findViewById(R.id.editNum);
        // 0.5 is below the minimum and must show the at-least-one-yuan toast without starting
        // anything.
        amount.setText("0.5");
        pay.findViewById(R.id.pay).performClick();
        assertEquals(pay.getString(R.string.hfh_least_one_yang), ShadowToast.getTextOfLatestToast());

        amount.setText("20");
        pay.findViewById(R.id.pay).performClick();
        assertTrue(until(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000));
        Intent gopay = shadowOf(pay).getNextStartedActivity();
        assertEquals(GopayByWap.class.getName(), gopay.getComponent().getClassName());
        // An amount typed as "20" must reach the payment page as "20.00" under `tranAmt` in the
        // `AuthInfo` map.
        assertEquals("20.00", ((java.util.Map<?, ?>) gopay.getSerializableExtra("AuthInfo")).get("tranAmt"));

        // Clearing toasts first means the wait below can only be satisfied by a toast raised on
        // return.
        ShadowToast.reset();
        // Stopping and restarting the screen stands for leaving the payment page unpaid, which
        // must lead to the failure toast.
        c.pause().stop().restart().start().resume();
        assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals(pay.getString(R.string.hfh_recharge_fail), ShadowToast.getTextOfLatestToast());
    }
}
