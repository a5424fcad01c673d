/*
 * Robolectric tests of the wealth tab and its controller. The first test opens the tab in
 * MainTableActivity and checks which URL and token header the WebView loads, before and after a
 * sign-in that happens while the activity is paused. The second test subclasses
 * FinancialController to record what visitSuccess makes of each reply, then awaits the replies one
 * call at a time.
 */
package com.solrafen.solrafen.ui.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.controller.financial.FinancialController;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.controller.BackTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class FinancialFragmentTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    /** The wealth page loads, and loads again with the token after a login. */
    @Test
    public void pageReloadsAfterLogin() {
        ActivityController<MainTableActivity> c = Robolectric.buildActivity(MainTableActivity.class).setup();
        MainTableActivity main = c.get();
        Screens.run(1000);
        // rl_znjy is the tab button whose page title starts with 慧理财.
        main.findViewById(R.id.rl_znjy).performClick();
        Screens.run(500);
        assertTrue(Screens.texts(main).startsWith("慧理财\n"));
        WebView web = main.findViewById(R.id.web);
        // The expected URL is built from the solrafen.server system property, so the page must
        // come from the same server the test uses.
        String page = System.getProperty("solrafen.server") + "/appapi/index.php?do=licaihome&cmd=index";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // While signed out, the request sends an empty token header rather than omitting it.
        assertEquals("", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        c.pause();
        Screens.signIn();
        c.resume();
        // Signing in while paused and resuming must reload the same URL, now with the token stored
        // in preferences.
        assertEquals(PreferencesUtils.getString(main, "token"), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    /** The controller's three requests and what it makes of the replies. */
    @Test
    public void financialControllerRequests() {
        MainTableActivity host = Screens.start(MainTableActivity.class);
        List<Object> replies = new ArrayList<>();
        // The anonymous subclass keeps the parsed result of every successful reply, in arrival
        // order, so the test can wait on the list's size.
        FinancialController controller = new FinancialController(this, host) {
            @Override
            public Object visitSuccess(Object data, BackTask task) {
                Object result = super.visitSuccess(data, task);
                replies.add(result);
                return result;
            }
        };
        controller.getTabTitle();
        assertTrue(Screens.until(() -> replies.size() == 1, 10000));
        controller.getFinancialCurrent("1");
        assertTrue(Screens.until(() -> replies.size() == 2, 10000));
        // The tab-title reply parses to a list of two entries, while the current-products reply
        // for "1" comes back as the raw string "[]".
        assertEquals(2, ((List<?>) replies.get(0)).size());
        assertEquals("[]", replies.get(1));
    }
}
