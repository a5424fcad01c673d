/*
 * Checks that the account screen's real-name entry opens a web page at the URL the server gives
 * for "certification", sending the saved token as a header. It also checks that the pay-password
 * entry is refused with a toast while the user is not certified. The test signs in, then asks the
 * server for the link itself, so the expected URL comes from the same source the app reads, and
 * only then drives the screen.
 */
package com.solrafen.solrafen.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.self.SelfAccountActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.data.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GetInterfaceUrlControllerTest {

    @Test
    public void certificationPageIsOpenedByTheUrlTheServerNames() {
        String mobile = Screens.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The reply is parsed twice: the outer JSON holds a "data" string that is itself JSON, and
        // its "url" field is the expected address.
        String url = new JSON(new JSON(Screens.post("do=link", "name", "certification")).getString("data")).getString("url");

        SelfAccountActivity account = Screens.start(new Intent(app, SelfAccountActivity.class).putExtra("userName", mobile));
        // Cleared so that the null check below sees only starts caused by the tap on the
        // pay-password row.
        shadowOf(app).clearNextStartedActivities();
        account.findViewById(R.id.ll_pay_psw).performClick();
        assertEquals("请先进行实名认证！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());

        account.findViewById(R.id.ll_verify_realname).performClick();
        // The page opens only after a network round trip, so the test waits for a start rather
        // than reading the queue at once.
        assertTrue(Screens.until(() -> shadowOf(app).peekNextStartedActivity() != null, 20000));
        WebActivity page = Screens.next();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.myHfhWebView));
        // Rules out both sides being empty, which would let the equality below pass without a URL
        // ever being loaded.
        assertTrue(url.length() > 0);
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(PreferencesUtils.getString(app, "token"), web.getLastAdditionalHttpHeaders().get("token"));
    }
}
