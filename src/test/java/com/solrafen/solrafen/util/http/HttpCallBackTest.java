/*
 * Checks that a stale token, left when the same account logs in elsewhere, is replaced by logging
 * in again with the saved account. It covers a screen load through a controller, a form submit
 * that is refused once and then goes through, and the case with no saved account, which asks the
 * user to log in. The toast helper ties each step to its toast and returns the token held
 * afterwards, so a changed token shows that a new login took place.
 */
package com.solrafen.solrafen.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.self.InviteFriendsActivity;
import com.solrafen.solrafen.ui.self.ModifySignActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.data.UserInfoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpCallBackTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.serve();
    }

    /** Waits for the toast; returns the token the app then holds. */
    private String toast(int resId) {
        // The text is resolved from the resource so the comparison follows the app's strings.
        String text = mApp.getString(resId);
        assertTrue(text, Screens.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
        return PreferencesUtils.getString(mApp, "token");
    }

    /** The same account logs in elsewhere, so the app's token goes stale. */
    private static String loginElsewhere(String mobile) {
        // Resetting toasts first keeps the next wait from matching the toast left by the previous
        // step.
        ShadowToast.reset();
        return Screens.post("do=user&cmd=login", "userName", mobile, "password", "abc12345", "type", "0");
    }

    @Test
    public void aStaleTokenLogsInAgainWithTheSavedAccount() {
        String mobile = Screens.signIn();
        // a controller's request (BaseController)
        String stale = PreferencesUtils.getString(mApp, "token");
        loginElsewhere(mobile);
        Screens.start(InviteFriendsActivity.class);
        String fresh = toast(R.string.hfh_data_exception_try_again);
        // A token different from the stale one shows that the app logged in again after the
        // refused request.
        assertNotEquals(stale, fresh);

        // a direct request (HttpCallBack): refused once, then the retry goes through
        loginElsewhere(mobile);
        ModifySignActivity sign = Screens.start(ModifySignActivity.class);
        ((TextView) sign.findViewById(R.id.et_sign_content)).setText("hello");
        sign.findViewById(R.id.btn_submit).performClick();
        // The first submit is refused with the retry toast and leaves the screen open. Because the
        // app has logged in again meanwhile, the second submit succeeds, closes the screen and
        // stores the sign.
        assertNotEquals(fresh, toast(R.string.hfh_data_exception_try_again));
        assertFalse(sign.isFinishing());
        sign.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.until(sign::isFinishing, 5000));
        assertEquals("hello", PreferencesUtils.getString(mApp, "sign"));

        // without a saved password it asks the user to log in
        UserInfoData.clear();
        loginElsewhere(mobile);
        Screens.start(InviteFriendsActivity.class);
        toast(R.string.hfh_please_load);
    }
}
