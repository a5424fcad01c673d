/*
 * Checks the main screen's bottom tabs, which switch pages held by its `ViewPagerManager`. The
 * "me" tab needs a login first and only shows its page once a login has completed. `open(ctx, 0,
 * 0)`, delivered as a new intent, must bring back the home page. The back key first returns to
 * home and then asks for a second press before leaving. `tap` and `shown` read `mMain`, so each
 * test sets it first.
 */
package com.solrafen.solrafen.ui.mainhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.choosestock.ChooseStockFragment;
import com.solrafen.solrafen.ui.financial.FinancialFragment;
import com.solrafen.solrafen.ui.home.fragment.HomeFragment;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.ui.self.SelfFragment;
import com.solrafen.solrafen.util.manager.ViewPagerManager;
import com.solrafen.solrafen.util.view.ColorUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTableActivityTest {

    private MainTableActivity mMain;

    @Before
    public void setUp() {
        Screens.serve();
    }

    /** Taps a tab; returns the page then shown. */
    private Fragment tap(int tab) {
        mMain.findViewById(tab).performClick();
        return shown();
    }

    /**
     * Runs 300 so the page switch settles, then takes the page at the manager's current index.
     * That page must be visible.
     */
    private Fragment shown() {
        Screens.run(300);
        ViewPagerManager pages = mMain.getViewPagerManager();
        Fragment shown = pages.getBaseFragment(pages.getShowFragmentIndex());
        assertTrue(shown.isVisible());
        return shown;
    }

    @Test
    public void theTabsSwitchPagesAndMeAsksForALoginFirst() {
        ActivityController<MainTableActivity> ctl = Robolectric.buildActivity(MainTableActivity.class).setup();
        mMain = ctl.get();
        assertTrue(tap(R.id.rl_sy) instanceof HomeFragment);
        assertTrue(tap(R.id.rl_hxg) instanceof ChooseStockFragment);
        // The selected tab's label turns red, and the home page must no longer be visible.
        assertEquals(ColorUtil.redColor(), ((TextView) mMain.findViewById(R.id.tv_hxg)).getCurrentTextColor());
        assertFalse(mMain.getViewPagerManager().getBaseFragment(0).isVisible());
        assertTrue(tap(R.id.rl_znjy) instanceof FinancialFragment);

        // While signed out, the "me" tab keeps the previous page shown and opens login with
        // `LOGIN_NEED_BUTTON` under extra "1".
        assertTrue(tap(R.id.rl_wd) instanceof FinancialFragment);
        LoginActivity login = Screens.next();
        assertEquals(LoginActivity.LOGIN_NEED_BUTTON, login.getIntent().getIntExtra("1", 0));
        String mobile = Screens.newUser("abc12345");
        ((TextView) login.findViewById(R.id.et_username)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_pwd)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.until(login::isFinishing, 5000));
        assertTrue(tap(R.id.rl_wd) instanceof SelfFragment);

        // MainTableActivity.open(ctx, 0, 0) from another screen brings the home page back
        MainTableActivity.open(mMain, 0, 0);
        // The intent started by `open` is delivered to the same running activity as a new intent.
        ctl.newIntent(shadowOf(mMain).getNextStartedActivity());
        assertTrue(shown() instanceof HomeFragment);
    }

    /**
     * Sends both key-down and key-up, so handlers on either event are reached.
     */
    private void back() {
        mMain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        mMain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backGoesHomeThenLeavesOnASecondPress() {
        mMain = Screens.start(MainTableActivity.class);
        tap(R.id.rl_znjy);
        back();
        assertTrue(shown() instanceof HomeFragment);
        // On the home page the first back only shows the press-again toast and leaves the screen
        // open; the next back finishes it.
        back();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(mMain.isFinishing());
        back();
        assertTrue(mMain.isFinishing());
    }
}
