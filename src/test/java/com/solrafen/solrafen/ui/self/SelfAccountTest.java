/*
 * Drives the profile screen, SelfAccountActivity, and the screens it opens, under Robolectric.
 * Before each test the server is started with serve and an account is signed in; the returned
 * mobile is kept in mMobile. Each test opens the profile through account() and clicks a row. It
 * then starts the intent that Robolectric recorded, using start(nextIntent(...)), fills in fields
 * with type and waits for the child screen to finish. pull fires the refresh listener so the
 * profile reloads and the saved edits can be checked. nextIntent and loadedUrl are shared from
 * SelfFragmentTest.
 */
package com.solrafen.solrafen.ui.self;

import static com.solrafen.solrafen.Screens.*;
import static com.solrafen.solrafen.ui.self.SelfFragmentTest.loadedUrl;
import static com.solrafen.solrafen.ui.self.SelfFragmentTest.nextIntent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.ui.self.safe_manager.BindMobileActivity;
import com.solrafen.solrafen.ui.self.safe_manager.ModifyPswActivity;
import com.solrafen.solrafen.ui.self.safe_manager.VerifyRealNameActivity;
import com.solrafen.solrafen.util.IDCard;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The profile screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SelfAccountTest {

    /**
     * Mobile returned by signIn; account() passes it as the userName extra and treats its
     * appearance in the bound-mobile row as the sign that the profile has loaded.
     */
    private String mMobile;

    @Before
    public void setUp() {
        serve();
        mMobile = signIn();
    }

    /**
     * Opens the profile the way the app does, with the signed-in mobile as extra.
     */
    private SelfAccountActivity account() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelfAccountActivity.class);
        i.putExtra("userName", mMobile);
        SelfAccountActivity a = start(i);
        // Waits up to 10000 ms for the bound-mobile row to show mMobile, so callers only see a
        // fully loaded profile.
        assertTrue(until(() -> text(a, R.id.tv_mobile_isbind).equals(mMobile), 10000));
        // Drops intents queued during start-up, so the next nextIntent call sees only what a
        // test's own click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText goes straight to the view with no key events, which is enough for screens that read
     * the field on submit.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Pulls the profile down and waits for the reload. */
    private static void pull(Activity a) throws Exception {
        // setRefreshing(true) only shows the spinner; it never calls the listener, so the listener
        // is invoked by hand below.
        SwipeRefreshLayout sw = a.findViewById(R.id.sw_refresh);
        sw.setRefreshing(true);
        // The listener is held in the support library's private mListener field; reading it by
        // reflection reproduces a user's pull, and getDeclaredField throws NoSuchFieldException if
        // the field is absent.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(sw)).onRefresh();
        // The activity clears the refreshing flag when its reload ends, so waiting for false waits
        // for the fresh data.
        assertTrue(until(() -> !sw.isRefreshing(), 10000));
    }

    @Test
    public void profileShowsTheAccountAndItsEditsNicknameSignAvatar() throws Exception {
        // A fresh account shows no real-name, zero invites and no bank card before any edits.
        SelfAccountActivity a = account();
        assertEquals("未认证", text(a, R.id.tv_realName));
        assertEquals("已经邀请了0个人", text(a, R.id.tv_inviteCode));
        assertEquals("未绑定", text(a, R.id.tv_bankCard_isbind));
        assertEquals(mMobile, text(a, R.id.tv_userName));

        a.findViewById(R.id.ll_modify_nickName).performClick();
        Activity nick = start(nextIntent(ModifyNickNameActivity.class));
        type(nick, R.id.et_input_nickname, "小慧");
        nick.findViewById(R.id.btn_submit).performClick();
        // Finishing the nickname screen marks a successful server reply; the success toast is
        // checked after it.
        assertTrue(until(nick::isFinishing, 10000));
        assertEquals("修改昵称成功！", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.ll_modify_sign).performClick();
        Activity sign = start(nextIntent(ModifySignActivity.class));
        // Submitting an empty signature only raises the prompt toast; the real submit follows once
        // text is typed.
        sign.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入签名！", ShadowToast.getTextOfLatestToast());
        type(sign, R.id.et_sign_content, "长线持有");
        sign.findViewById(R.id.btn_submit).performClick();
        assertTrue(until(sign::isFinishing, 10000));

        a.findViewById(R.id.ll_update_head_img).performClick();
        Activity photo = start(nextIntent(PhotoActivity.class));
        photo.findViewById(R.id.btn_choose_photo).performClick();
        // Choosing a photo starts ACTION_PICK for a result, which the test answers itself.
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Writes a 400x200 PNG with one red pixel at its centre (200, 100) and returns its file
        // URI as the picked image.
        File f = File.createTempFile("face", ".png");
        BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        img.setRGB(200, 100, 0xff0000);
        ImageIO.write(img, "png", f);
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        assertTrue(until(photo::isFinishing, 10000));
        // The photo screen saves the uploaded avatar URL under "avatar"; fetching it and getting
        // more than 100 bytes shows the server stored an image.
        String avatar = PreferencesUtils.getString(photo, "avatar");
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(in.readAllBytes().length > 100);
        }

        // Reloading the profile proves the nickname and signature were saved on the server, not
        // just shown locally.
        pull(a);
        assertEquals("小慧", text(a, R.id.tv_nickName));
        assertEquals("长线持有", text(a, R.id.tv_sign));
    }

    @Test
    public void bindMobileThenRealNameAndPayPasswordPagesThenChangePassword() throws Exception {
        // While the mobile is already bound, its row only toasts; the pay-password row refuses
        // until real-name certification is done.
        SelfAccountActivity a = account();
        a.findViewById(R.id.ll_bind_mobile).performClick();
        assertEquals("手机号已绑定！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_pay_psw).performClick();
        assertEquals("请先进行实名认证！", ShadowToast.getTextOfLatestToast());

        // a new number for this account, as SelfFragment's top-up opens it
        Activity bind = start(BindMobileActivity.class);
        // A 7-digit number fails the local format check, so no code is sent.
        type(bind, R.id.et_input_mobile, "1380013");
        bind.findViewById(R.id.btn_send_verify_code_msg).performClick();
        assertEquals("手机号格式错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        String mobile = newMobile();
        type(bind, R.id.et_input_mobile, mobile);
        bind.findViewById(R.id.btn_send_verify_code_msg).performClick();
        // Waits until StubServer has recorded an SMS code for the new number.
        assertTrue(until(() -> StubServer.smsCode(mobile) != null, 10000));
        // Picks a code certain to differ from the sent one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(bind, R.id.et_input_verify_code, "000000".equals(StubServer.smsCode(mobile)) ? "111111" : "000000");
        bind.findViewById(R.id.btn_bind_mobile_commit).performClick();
        assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(bind, R.id.et_input_verify_code, StubServer.smsCode(mobile));
        bind.findViewById(R.id.btn_bind_mobile_commit).performClick();
        // With the right code the bind screen finishes, and the reloaded profile shows the new
        // number.
        assertTrue(until(bind::isFinishing, 10000));
        pull(a);
        assertEquals(mobile, text(a, R.id.tv_mobile_isbind));

        // the H5 real-name page, then certification through the app's own screen
        a.findViewById(R.id.ll_verify_realname).performClick();
        // The web page starts asynchronously, so the test waits for a queued intent before
        // consuming it.
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        assertTrue(loadedUrl(start(nextIntent(WebActivity.class))).endsWith("name=certification"));
        // Certification itself is driven through VerifyRealNameActivity, started directly.
        Activity real = start(VerifyRealNameActivity.class);
        type(real, R.id.et_input_name, "张三");
        type(real, R.id.et_input_cardID, "1101051949");
        real.findViewById(R.id.btn_verify_realname_commit).performClick();
        // A 10-digit id fails IDCard.IDCardValidate, whose message becomes the toast; the next
        // line makes sure that message is non-empty, so the comparison cannot pass on an empty
        // toast.
        assertEquals(IDCard.IDCardValidate("1101051949"), ShadowToast.getTextOfLatestToast());
        assertFalse(IDCard.IDCardValidate("1101051949").isEmpty());
        // A 15-digit id with a blank name is refused with the name prompt, and the screen stays
        // open.
        type(real, R.id.et_input_cardID, "320102870915401");
        type(real, R.id.et_input_name, "  ");
        real.findViewById(R.id.btn_verify_realname_commit).performClick();
        assertTrue(until(() -> "请输入真实姓名".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(real.isFinishing());
        type(real, R.id.et_input_name, "张三");
        real.findViewById(R.id.btn_verify_realname_commit).performClick();
        assertTrue(until(real::isFinishing, 10000));
        pull(a);
        assertEquals("张三", text(a, R.id.tv_realName));
        // Once certified, the real-name row refuses changes, and the pay-password row now opens
        // the payPassword web page.
        a.findViewById(R.id.ll_verify_realname).performClick();
        assertEquals("实名认证不可修改", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_pay_psw).performClick();
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        assertTrue(loadedUrl(start(nextIntent(WebActivity.class))).endsWith("name=payPassword"));

        a.findViewById(R.id.ll_modify_psw).performClick();
        Activity psw = start(nextIntent(ModifyPswActivity.class));
        // A wrong old password brings the server's error toast; resubmitting with "abc12345"
        // succeeds and finishes the screen.
        type(psw, R.id.et_old_psw, "wrong999");
        type(psw, R.id.et_new_psw, "new12345");
        psw.findViewById(R.id.btn_modify_psw_submit).performClick();
        assertTrue(until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(psw, R.id.et_old_psw, "abc12345");
        psw.findViewById(R.id.btn_modify_psw_submit).performClick();
        assertTrue(until(psw::isFinishing, 10000));
        assertEquals("修改密码成功,请重新登录", ShadowToast.getTextOfLatestToast());
        // After the change the app opens LoginActivity; logging in with the newly bound number and
        // the new password returning status "1" shows both the binding and the password change
        // reached the server.
        nextIntent(LoginActivity.class);
        assertTrue(post("do=user&cmd=login", "userName", mobile, "password", "new12345").contains("\"status\":\"1\""));
    }

    @Test
    public void aMobileTheProfileReportsBoundCountsWhenNoneWasCached() {
        // Clears the cached "mobilepassed" flag; the test asserts the row still reports the mobile
        // as bound, from the loaded profile.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "mobilepassed", "");
        SelfAccountActivity a = account();
        a.findViewById(R.id.ll_bind_mobile).performClick();
        assertEquals("手机号已绑定！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheLoginAndRestartsTheApp() {
        SelfAccountActivity a = account();
        // Logout asks for confirmation; the negative button carries the hfh_is_exit label and
        // confirms the exit.
        a.findViewById(R.id.btn_logout).performClick();
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.hfh_is_exit), box.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        box.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Waits for the restart intent. By then the token is gone from preferences, Robolectric
        // records the process as killed, and the queued intent is a launcher intent.
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        assertNull(PreferencesUtils.getString(a, "token"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
