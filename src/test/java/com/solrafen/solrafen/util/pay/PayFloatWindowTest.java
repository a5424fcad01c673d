/*
 * Drives the payment chooser that YNJumpManager.setParams returns for coinPay and strategyPay
 * commands on a signed-in MainTableActivity, against the stub server. choose resets dialogs,
 * routes the command, keeps the returned PayFloatWindow in mPay and waits for a showing dialog
 * that contains payTitle. payWith taps a row and returns the text of the success dialog. The
 * balances follow one path: StubServer.credit gives 100.00, a 20 strategy leaves 80, and 50 spent
 * on coins leaves 30.00 with 50 coins. The WeChat test calls mPay.onResume by hand so the window
 * checks the unpaid order.
 */
package com.solrafen.solrafen.util.pay;

import static com.solrafen.solrafen.Screens.start;
import static com.solrafen.solrafen.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.util.manager.YNJumpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayFloatWindowTest {
    /**
     * Assigned by each test after signing in, before choose routes through it.
     */
    private MainTableActivity mHost;

    @Before
    public void setUp() {
        Screens.serve();
    }

    /** The H5 native jump the home menu hands to YNJumpManager; returns the chooser once it shows. */
    private View choose(String page, String amount) {
        // Resetting shown dialogs keeps chooser from finding a panel opened by an earlier choose
        // call.
        ShadowDialog.reset();
        // amount, setID and classifiedID are sent as strings, and setID 21 and classifiedID 1 are
        // passed as given.
        Object pay = YNJumpManager.setParams("{\"function\":\"jump\",\"parameter\":{\"page\":\"" + page
                + "\",\"amount\":\"" + amount + "\",\"setID\":\"21\",\"classifiedID\":\"1\"}}", mHost);
        assertTrue(pay instanceof PayFloatWindow);
        mPay = (PayFloatWindow) pay;
        assertTrue(until(() -> chooser() != null, 10000));
        return chooser();
    }

    /**
     * Returns the root view of the first showing dialog that has a payTitle view, or null when
     * none is showing yet.
     */
    private static View chooser() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.payTitle) != null) {
                return d.findViewById(R.id.payTitle).getRootView();
            }
        }
        return null;
    }

    /**
     * Set by choose so a test can forward lifecycle calls to the window now showing.
     */
    private PayFloatWindow mPay;

    private static String text(View chooser, int id) {
        return ((TextView) chooser.findViewById(id)).getText().toString();
    }

    /** Taps a row and waits for the success dialog's text. */
    private static String payWith(View chooser, int row) {
        ShadowAlertDialog.reset();
        chooser.findViewById(row).performClick();
        // Requires an alert dialog that has a msg view, so an alert without that view is not read
        // as the result.
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.msg) != null, 10000));
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.msg)).getText().toString();
    }

    @Test
    public void paysFromMoneyOrCoinsAndRefusesWhatTheBalanceCannotCover() {
        Screens.signIn();
        mHost = start(MainTableActivity.class);
        View chooser = choose("coinPay", "50");
        // With a 0.00 balance, a 50 coin purchase hides the coin row, disables money payment and
        // marks the balance 余额不足.
        assertEquals(View.GONE, chooser.findViewById(R.id.hbPay).getVisibility());
        assertFalse(chooser.findViewById(R.id.moneyPay).isEnabled());
        assertEquals("余额0.00元(余额不足)", text(chooser, R.id.moneyBalance));

        StubServer.credit(com.solrafen.solrafen.util.PreferencesUtils.getString(mHost, "id"), 0, 100);
        chooser = choose("strategyPay", "20");
        // With no coins yet, the coin row is disabled for the strategy, while 100.00 covers the
        // price of 20.
        assertFalse(chooser.findViewById(R.id.hbPay).isEnabled());
        assertEquals("余额100.00元", text(chooser, R.id.moneyBalance));
        assertEquals("购买成功！", payWith(chooser, R.id.moneyPay));

        chooser = choose("coinPay", "50");
        assertEquals("兑换慧币成功！", payWith(chooser, R.id.moneyPay));
        chooser = choose("strategyPay", "20");
        // 50 coins were bought and 100 - 20 - 50 leaves 30.00, so both balances show the two
        // earlier payments.
        assertEquals("余额50慧币", text(chooser, R.id.hbBalance));
        assertEquals("余额30.00元", text(chooser, R.id.moneyBalance));
    }

    @Test
    public void weChatPayLeftUnpaidTellsThePurchaseFailed() {
        Screens.signIn();
        mHost = start(MainTableActivity.class);
        View chooser = choose("coinPay", "30");
        chooser.findViewById(R.id.weiChatPay).performClick();
        // Runs queued work for 1500 ms after the WeChat tap, before the resume below.
        Screens.run(1500);
        mPay.onResume(); // back from the Heepay page: HomeFragment forwards its onResume
        // Scans every shown dialog for a showing AlertDialog whose message starts with the
        // purchase-failed text.
        assertTrue(until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                CharSequence msg = d instanceof android.app.AlertDialog && d.isShowing()
                        ? org.robolectric.Shadows.shadowOf((android.app.AlertDialog) d).getMessage() : null;
                if (msg != null && msg.toString().startsWith("哎呀,购买失败!")) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }
}
