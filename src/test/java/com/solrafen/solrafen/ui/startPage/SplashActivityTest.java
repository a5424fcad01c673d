/*
 * Drives the splash screen under Robolectric against the stub backend that Screens.serve starts
 * before each test. The first test launches the app's launcher intent and follows it through
 * storing the launch reply's value, showing the animation view and opening the main screen. The
 * second backs out during the splash and checks that nothing else starts. The third saves
 * credentials, first an account with a password and then a WeChat open id, and checks that each
 * one leads to a stored token. Each test ends by calling Screens.settle.
 */
package com.solrafen.solrafen.ui.startPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.data.UserInfoData;

import com.solrafen.solrafen.util.data.JSON;

import java.net.URL;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.serve();
    }

    @Test
    public void launcherStoresTheStartConfigAnimatesAndOpensTheMainScreen() {
        // The regex keeps only the value of the tmp_payContext field from the server's launch
        // reply, so {"a":1,"tmp_payContext":"xyz"} becomes xyz. If the field is absent, replaceAll
        // returns the whole reply unchanged, and the equality check below then fails.
        String served = Screens.post("do=app&cmd=launch").replaceAll(".*\"tmp_payContext\":\"([^\"]*)\".*", "$1");
        // Starting through the launcher intent rather than the class checks that the manifest
        // makes SplashActivity the launch entry.
        Activity splash = Screens.start(mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName()));
        assertTrue(splash instanceof SplashActivity);
        // The preference is polled first because comparing it while it is still null would fail.
        assertTrue(Screens.until(() -> PreferencesUtils.getString(mApp, "tmp_txt") != null, 5000));
        assertEquals(served, PreferencesUtils.getString(mApp, "tmp_txt"));
        assertTrue(Screens.until(() -> splash.findViewById(R.id.moveTools).getVisibility() == View.VISIBLE, 5000));
        // The splash must be finishing before the next started activity is read, which ties
        // MainTableActivity to the splash's own start.
        assertTrue(Screens.until(splash::isFinishing, 5000));
        assertTrue(Screens.next() instanceof MainTableActivity);
        Screens.settle(); // the main screen's loads
    }

    @Test
    public void backDuringTheSplashOpensNoHomeScreen() {
        // setup takes the activity through create, start and resume, so the back press arrives
        // while the splash is showing.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Running queued work for 1000 ms after destroy gives any delayed start from the splash
        // the chance to fire, so a null next activity below means none did.
        Screens.run(1000);
        assertNull(shadowOf(mApp).getNextStartedActivity());
        Screens.settle();
    }

    @Test
    public void aSavedAccountOrWeChatIdLogsInAgainSilently() throws Exception {
        String mobile = Screens.newUser("pass1234");
        UserInfoData.saveUserId(mobile);
        UserInfoData.savePwd("pass1234");
        Screens.start(SplashActivity.class);
        // A token in preferences together with the saved mobile shows that the splash logged in
        // with the remembered account.
        assertTrue(Screens.until(() -> PreferencesUtils.getString(mApp, "token") != null, 5000));
        assertEquals(mobile, PreferencesUtils.getString(mApp, "mobile"));

        // an open id that WeChat gave earlier
        String reply = new String(new URL(System.getProperty("solrafen.wechat")
                + "/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&code=" + UUID.randomUUID()).openStream().readAllBytes());
        // Clearing the saved account and then every preference leaves only the open id, so the
        // next token can only come from the WeChat login, which stores third as "1".
        UserInfoData.clear();
        UserInfoData.saveWeiChat(new JSON(reply).getString("openid"));
        PreferencesUtils.clearSharedPreferences(mApp);
        Screens.start(SplashActivity.class);
        assertTrue(Screens.until(() -> PreferencesUtils.getString(mApp, "token") != null, 5000));
        assertEquals("1", PreferencesUtils.getString(mApp, "third"));
        Screens.settle();
    }
}
