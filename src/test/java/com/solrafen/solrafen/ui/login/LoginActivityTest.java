/*
 * Checks the login screen's three routes: account and password, WeChat, and its side links. A
 * password login must pass a local whitespace check and a server check before the screen finishes
 * and stores the mobile and password. The WeChat route goes through `WXEntryActivity` and back,
 * and a replayed answer must be refused. The remaining test covers the show-password toggle and
 * the forgot-password and register screens.
 */
package com.solrafen.solrafen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.self.safe_manager.ForgetPswActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Application context used to read the stored preferences after each login.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.serve();
    }

    /**
     * Sets text directly on the field, so any text listeners on it run just as they would for
     * typing; the button's enabled state depends on this.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void logsInWithAccountAndPassword() {
        String mobile = Screens.newUser("abc12345");
        LoginActivity login = Screens.start(LoginActivity.class);
        View button = login.findViewById(R.id.btn_login);
        // The login button starts disabled and is enabled once both fields hold text.
        assertFalse(button.isEnabled());

        // A username of only spaces enables the button but must be rejected on tap with the
        // enter-username toast.
        type(login, R.id.et_username, "   ");
        type(login, R.id.et_pwd, "abc12345");
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals("请输入用户名!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_username, mobile);
        type(login, R.id.et_pwd, "wrong999");
        button.performClick();
        // A wrong password must show the server's error, keep the screen open and store no token.
        assertTrue(Screens.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(login.isFinishing());
        assertNull(PreferencesUtils.getString(mApp, "token"));

        type(login, R.id.et_pwd, "abc12345");
        button.performClick();
        assertTrue(Screens.until(login::isFinishing, 5000));
        assertTrue(LoginActivity.isLoginSuccess);
        assertEquals(mobile, PreferencesUtils.getString(mApp, "mobile"));
        assertEquals("abc12345", UserInfoData.getPwd());
        // the next login screen offers the saved account
        assertEquals(mobile, ((EditText) Screens.start(LoginActivity.class).findViewById(R.id.et_username))
                .getText().toString());
    }

    @Test
    public void logsInWithWeChat() {
        // Built through a controller so the test can pause and resume the screen, as happens when
        // the user returns from WeChat.
        ActivityController<LoginActivity> ctl = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = ctl.get();
        Intent answer = weChat(login, null);
        // Starting WeChat must show the jumping-to-WeChat progress dialog.
        ProgressDialog jumping = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.hfh_jumpe_weixin_now), shadowOf(jumping).getMessage());
        // Resuming after the WeChat round trip must close that dialog before the login completes.
        ctl.pause().resume();
        assertFalse(jumping.isShowing());
        assertTrue(Screens.until(login::isFinishing, 5000));
        assertEquals("1", PreferencesUtils.getString(mApp, "third"));
        assertTrue(PreferencesUtils.getString(mApp, "nickname").startsWith("微信用户"));
        // A WeChat login stores third "1", a nickname starting with "微信用户", and an avatar path
        // ending in the user's open id.
        assertTrue(PreferencesUtils.getString(mApp, "avatar").endsWith("/mobile/wx/" + UserInfoData.getOpenId() + ".png"));

        // WeChat handing back a code already used: the server refuses it and the screen says so
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
        // Passing the first answer back replays the code already used. The server must refuse it,
        // the failure toast must show, and the screen must stay open.
        weChat(again.get(), answer);
        again.pause().resume();
        String failed = mApp.getString(R.string.hfh_weixin_load_fail_try);
        assertTrue(Screens.until(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(again.get().isFinishing());
    }

    /** Taps the WeChat button and lets WeChat answer (with the given answer, else its own); returns its answer. */
    private static Intent weChat(LoginActivity login, Intent answer) {
        findText(login.getWindow().getDecorView(), "微信登录").performClick();
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, open).setup();
        Intent own = shadowOf(wx.get()).getNextStartedActivity();
        wx.newIntent(answer != null ? answer : own);
        assertTrue(Screens.until(wx.get()::isFinishing, 5000));
        return own;
    }

    /**
     * Depth-first search that returns the first view, in child order, whose text equals the given
     * string, or null when none matches. `contentEquals` compares the characters, so styled text
     * still matches. Callers click the result directly and so need the text to be on screen.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsPasswordAndOpensForgotPasswordAndRegister() {
        LoginActivity login = Screens.start(LoginActivity.class);
        EditText pwd = login.findViewById(R.id.et_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap on the eye icon switches the password field between hidden and plain text.
        login.findViewById(R.id.iv_check).performClick();
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.iv_check).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        login.findViewById(R.id.tv_forgetPsw).performClick();
        assertTrue(Screens.next() instanceof ForgetPswActivity);
        findText(login.getWindow().getDecorView(), login.getString(R.string.register)).performClick();
        assertTrue(Screens.next() instanceof RegisterActivity);
    }
}
