/*
 * Tests the me tab, SelfFragment, inside MainTableActivity. openTab signs in, credits the account
 * with 50 coins and 123.45 in cash, opens the tab by clicking it, and waits until the available
 * amount shows 123.45. self() finds the fragment and caches its root view and instance in mRoot
 * and mSelf; text() reads from mRoot, so it only works after openTab. The static helpers
 * clickText, nextIntent and loadedUrl are also used by the other test classes in this package.
 */
package com.solrafen.solrafen.ui.self;

import static com.solrafen.solrafen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.SelfController;
import com.solrafen.solrafen.ui.bank.TopUpActivity;
import com.solrafen.solrafen.ui.bank.WithdrawalActivity;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.ui.self.safe_manager.BindMobileActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** The me tab: dashboard, pull to refresh, help pages, about, top-up/withdrawal rules, invite friends. */
@RunWith(RobolectricTestRunner.class)
public class SelfFragmentTest {

    /**
     * Set by self() once the fragment's view exists; both stay null until openTab has found the
     * tab.
     */
    private View mRoot;
    private SelfFragment mSelf;

    @Before
    public void setUp() {
        // Only the server starts here; signing in happens in openTab, so tests that need no
        // account can skip it.
        serve();
    }

    /** Signs in, opens the me tab as a user taps it and waits for the account info. */
    private FragmentActivity openTab() {
        signIn();
        // Credits the id that sign-in left in preferences with 50 coins and 123.45 in cash; the
        // dashboard assertions expect these numbers.
        StubServer.credit(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "id"), 50, 123.45);
        FragmentActivity main = start(MainTableActivity.class);
        main.findViewById(R.id.rl_wd).performClick();
        // self() is checked first, so text() never runs against a null mRoot while the fragment is
        // still being created.
        assertTrue(until(() -> self(main) != null && text(R.id.tv_available).equals("123.45"), 10000));
        return main;
    }

    private View self(FragmentActivity main) {
        // Returns the first SelfFragment whose view has been created; it returns null before then,
        // so until keeps polling.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelfFragment && f.getView() != null) {
                mSelf = (SelfFragment) f;
                return mRoot = f.getView();
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) mRoot.findViewById(id)).getText().toString();
    }

    /** Clicks the shown text view with this text (bar buttons have no ids). */
    public static void clickText(View view, String text) {
        View v = find(view, text);
        // The searched text is the failure message, so a missing label names itself.
        assertNotNull(text, v);
        v.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first search for the first TextView that is shown and whose text matches exactly;
        // isShown skips copies inside hidden views.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The next started intent, asserted to target cls. */
    public static Intent nextIntent(Class<?> cls) {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one;
        // stale intents would fail the class check, which is why tests clear the queue before
        // clicking.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(cls.getSimpleName(), i);
        // Compares the intent's target by full class name; an intent with no component would throw
        // here.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The URL a web screen loads. */
    public static String loadedUrl(Activity web) {
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.myHfhWebView)).getLastLoadedUrl();
    }

    @Test
    public void dashboardShowsTheAccountAndPullRefreshes() throws Exception {
        openTab();
        // 50 coins and 123.45 in cash come from openTab's credit; the total equals the cash
        // because nothing else is held.
        assertEquals("50慧币", text(R.id.tv_huiCoin));
        assertEquals("123.45", text(R.id.tv_total_asset));
        assertEquals("昨日活期收益:0.00", text(R.id.tv_yestoday_profit));
        assertTrue(text(R.id.tv_usetID).startsWith("用户名：1"));
        assertEquals("开通证券账户，享低佣金", text(R.id.tv_quangshang));
        assertEquals(View.VISIBLE, mRoot.findViewById(R.id.lv_quangshang).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        mRoot.findViewById(R.id.lv_quangshang).performClick();
        // The broker row opens a WebActivity on the broker page.
        assertTrue(loadedUrl(start(nextIntent(WebActivity.class))).endsWith("do=page&name=broker"));

        // Adding another 100 makes the expected available amount 123.45 + 100 = 223.45 after the
        // refresh.
        StubServer.credit(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "id"), 0, 100);
        SwipeRefreshLayout sw = mRoot.findViewById(R.id.sw_refresh_1);
        sw.setRefreshing(true);
        // Fires the private refresh listener by reflection, as a user's pull would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(sw)).onRefresh();
        assertTrue(until(() -> text(R.id.tv_available).equals("223.45") && !sw.isRefreshing(), 10000));

        // the P2P home request answers into the tab's visitSuccess
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Builds a SelfController for the tab and its host activity and calls getP2PHome directly;
        // its reply opens the p2pAccount web page.
        new SelfController(mSelf, (HfhCommonActivity) mSelf.getActivity()).getP2PHome();
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        assertTrue(loadedUrl(start(nextIntent(WebActivity.class))).endsWith("do=page&name=p2pAccount"));
    }

    @Test
    public void entriesOpenHelpPagesAboutAndMoneyScreensOnlyWithABoundMobile() {
        FragmentActivity main = openTab();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        mRoot.findViewById(R.id.ll_available_money).performClick();
        // Each entry is checked by the URL its web screen loads; stock account goes through
        // SelfAccountDetailActivity, whose "明细" bar button has no id and is clicked by its text.
        assertTrue(loadedUrl(start(nextIntent(WebActivity.class))).endsWith("do=help&cmd=details&name=available"));
        mRoot.findViewById(R.id.ll_financial_account).performClick();
        assertTrue(loadedUrl(start(nextIntent(WebActivity.class))).endsWith("name=p2pAccount"));
        mRoot.findViewById(R.id.ll_stock_account).performClick();
        Activity detail = start(nextIntent(SelfAccountDetailActivity.class));
        assertTrue(loadedUrl(detail).endsWith("name=stockAccount"));
        clickText(detail.getWindow().getDecorView(), "明细");
        assertTrue(loadedUrl(start(nextIntent(WebActivity.class))).endsWith("name=huiCoin"));

        clickText(mRoot, "关于");
        nextIntent(SelfAboutActivity.class);

        mRoot.findViewById(R.id.btn_rechange).performClick();
        // The top-up intent records MainTableActivity as its "from" extra.
        assertEquals(MainTableActivity.class.getName(), nextIntent(TopUpActivity.class).getStringExtra("from"));
        mRoot.findViewById(R.id.btn_withdraw_cash).performClick();
        nextIntent(WithdrawalActivity.class);

        // an account without a bound mobile (as a WeChat login leaves it)
        PreferencesUtils.putString(main, "mobilepassed", "0");
        mRoot.findViewById(R.id.btn_rechange).performClick();
        assertEquals("为保证账户安全,充值前请先绑定手机号码!", ShadowToast.getTextOfLatestToast());
        nextIntent(BindMobileActivity.class);
        mRoot.findViewById(R.id.btn_withdraw_cash).performClick();
        assertEquals("请先绑定手机号！", ShadowToast.getTextOfLatestToast());
        nextIntent(BindMobileActivity.class);
    }

    @Test
    public void inviteFriendsShowsTheQrCodeOfTheInviteLinkAndShares() throws Exception {
        openTab();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        mRoot.findViewById(R.id.inviteCode).performClick();
        Activity invite = start(nextIntent(InviteFriendsActivity.class));
        ImageView code = invite.findViewById(R.id.code);
        // The QR image is set asynchronously; the invite and coin totals start at "0" for a new
        // account.
        assertTrue(until(() -> code.getDrawable() != null, 10000));
        assertEquals("0", ((TextView) invite.findViewById(R.id.inviteHirstory)).getText().toString());
        assertEquals("0", ((TextView) invite.findViewById(R.id.getHBTotal)).getText().toString());

        Bitmap bmp = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels into a ZXing luminance source; QRCodeReader throws
        // NotFoundException if the image holds no QR code.
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
        String invited = PreferencesUtils.getString(invite, "invitationCode");
        // The decoded link must end with the download page and the invitation code saved in
        // preferences.
        assertTrue(url, url.endsWith("do=page&name=download&code=" + invited));

        invite.findViewById(R.id.qq).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The QQ button starts a chooser; the wrapped send intent's text ends with the same link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
        invite.findViewById(R.id.weiChat).performClick();
        // The WeChat button passes the link to WXEntryActivity in the extra named "3".
        assertEquals(url, nextIntent(WXEntryActivity.class).getStringExtra("3"));

        // a friend enters the invite code: the coins for it show
        String friend = newUser("abc12345");
        // Extracts the token from the login JSON with a regex; if no token is present, replaceAll
        // leaves the whole response unchanged.
        String token = post("do=user&cmd=login", "userName", friend, "password", "abc12345")
                .replaceAll(".*\"token\":\"([^\"]*)\".*", "$1");
        post("do=invitationCode", "code", invited, "token", token);
        // A new invite screen reloads the counts: one invited friend and 50 coins earned.
        Activity again = start(new Intent(invite, InviteFriendsActivity.class));
        assertTrue(until(() -> "1".equals(((TextView) again.findViewById(R.id.inviteHirstory)).getText().toString()), 10000));
        assertEquals("50", ((TextView) again.findViewById(R.id.getHBTotal)).getText().toString());
    }
}
