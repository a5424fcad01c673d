/*
 * Checks registration. A new mobile is walked through the screen's checks in order: code not sent,
 * bad number, countdown started, code missing, wrong code and finally the real code from
 * `StubServer`. Success opens the main screen and stores the mobile, after which the login screen
 * that opened registration closes itself when resumed. A second test checks that the terms
 * checkbox gates the submit button and that the terms link opens a web page. The helpers work on
 * `mRegister`, so each test sets that field before using them.
 */
package com.solrafen.solrafen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private RegisterActivity mRegister;

    @Before
    public void setUp() {
        Screens.serve();
    }

    private void type(int id, String text) {
        ((TextView) mRegister.findViewById(id)).setText(text);
    }

    /**
     * Taps the view and waits up to 5000 for the latest toast to equal the given string resource.
     * The expected text becomes the failure message.
     */
    private void click(int id, int toast) {
        mRegister.findViewById(id).performClick();
        String expected = mApp.getString(toast);
        assertTrue(expected, Screens.until(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void registersWithTheSmsCodeAndIsLoggedIn() {
        // Registration is reached from a live login screen so that the login can be resumed
        // afterwards to see it close.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().onRightButtonClick(null);
        mRegister = Screens.next();
        TextView timer = mRegister.findViewById(R.id.timerText);
        String mobile = Screens.newMobile();

        type(R.id.phone, mobile);
        type(R.id.pwd, "secret88");
        // Submitting before any code has been requested must ask for a code to be sent.
        click(R.id.over, R.string.hfh_please_send_code);
        type(R.id.phone, "1234567");
        // A seven-digit number is refused, and the timer stays enabled because no countdown
        // started.
        click(R.id.timerText, R.string.hfh_please_right_phone);
        assertTrue(timer.isEnabled());

        type(R.id.phone, mobile);
        timer.performClick();
        // A valid number starts the countdown, which must show "59s" and disable the timer.
        assertTrue(Screens.until(() -> "59s".contentEquals(timer.getText()), 5000));
        assertFalse(timer.isEnabled());
        click(R.id.over, R.string.hfh_please_input_code);
        // Picks a code certain to be wrong: "111111" when the real code is "000000", and "000000"
        // otherwise.
        type(R.id.code, "000000".equals(StubServer.smsCode(mobile)) ? "111111" : "000000");
        mRegister.findViewById(R.id.over).performClick();
        assertTrue(Screens.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        type(R.id.code, StubServer.smsCode(mobile));
        mRegister.findViewById(R.id.over).performClick();
        assertTrue(Screens.until(mRegister::isFinishing, 5000));
        Intent main = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainTableActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(mobile, PreferencesUtils.getString(mApp, "mobile"));
        // back under the main screen, the login screen closes itself
        login.pause().resume();
        assertTrue(login.get().isFinishing());
        assertFalse(RegisterActivity.isRegisterSuccess);
    }

    @Test
    public void theTermsBoxGatesTheButtonAndTheTermsOpen() {
        mRegister = Screens.start(RegisterActivity.class);
        // The submit button is enabled only while the terms box is checked; each tap flips it.
        assertFalse(mRegister.findViewById(R.id.over).isEnabled());
        mRegister.findViewById(R.id.checkbox).performClick();
        assertTrue(mRegister.findViewById(R.id.over).isEnabled());
        mRegister.findViewById(R.id.checkbox).performClick();
        assertFalse(mRegister.findViewById(R.id.over).isEnabled());

        mRegister.findViewById(R.id.see).performClick();
        // The terms page's address is passed to `WebActivity` under the extra key "0".
        WebActivity web = Screens.next();
        assertEquals("http://test.site.example/web/release/apph5/html/license.html", web.getIntent().getStringExtra("0"));
    }
}
