/*
 * Covers three screens by opening them directly: the invite-code screen, through its static open
 * from a bare Activity; the points web page; and the strategies fragment, added to a bare
 * FragmentActivity. Each test signs in first, then checks what the screen shows or sends against
 * StubServer.
 */
package com.solrafen.solrafen.ui.self;

import static com.solrafen.solrafen.Screens.*;
import static com.solrafen.solrafen.ui.self.SelfFragmentTest.clickText;
import static com.solrafen.solrafen.ui.self.SelfFragmentTest.nextIntent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.ui.home.tactics.TacticsDetailsActivity;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.http.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Screens nothing opens: invite code, my points, the strategies fragment. */
@RunWith(RobolectricTestRunner.class)
public class SelfUnstartedTest {

    @Before
    public void setUp() {
        serve();
    }

    @Test
    public void inviteCodeTakesTheRefereesUserName() {
        // The referee account is created before signIn, so "me" is the signed-in account and the
        // referee is a different user.
        String referee = newUser("abc12345");
        String me = signIn();
        // open() only starts an intent, so a bare activity built by Robolectric serves as its
        // caller, and the queued intent is then started for real.
        InViteCodeActivity.open(Robolectric.buildActivity(Activity.class).setup().get());
        Activity a = start(nextIntent(InViteCodeActivity.class));
        assertEquals("我的邀请码:" + me, ((TextView) a.findViewById(R.id.myInviteCode)).getText().toString());
        // Three submits cover the cases: empty input gives a prompt, your own user name is
        // refused, and the referee's name binds, finishes the screen and stores isInvited as "1".
        clickText(a.getWindow().getDecorView(), "确定");
        assertEquals("请输入推荐人的用户名", ShadowToast.getTextOfLatestToast());
        TextView code = a.findViewById(R.id.inviteCodeEditText);
        code.setText(me);
        clickText(a.getWindow().getDecorView(), "确定");
        assertEquals("不能填写自己的用户名", ShadowToast.getTextOfLatestToast());
        code.setText(referee);
        clickText(a.getWindow().getDecorView(), "确定");
        assertTrue(until(a::isFinishing, 10000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", PreferencesUtils.getString(a, "isInvited"));
    }

    @Test
    public void myPointsLoadsTheUsersPointsPage() throws Exception {
        signIn();
        // Credits 30 coins and no cash, so the page should show a coin balance of 30.
        StubServer.credit(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "id"), 30, 0);
        Activity a = start(MyPointsActivity.class);
        // Fetches the URL the WebView loaded over a real connection from the JVM and checks the
        // served HTML.
        String url = shadowOf((android.webkit.WebView) a.findViewById(R.id.web)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("汇币余额：30"));
        }
        // the page's progress shows the loading box until it reaches 100
        android.webkit.WebView web = a.findViewById(R.id.web);
        // Calls the page's WebChromeClient directly: at 40 the loading dialog shows, and at 100 it
        // is dismissed.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void strategiesFragmentListsTheUsersStrategiesOrOffersToChooseSome() {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelfCeLueFragment f = new SelfCeLueFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View li = f.getView().findViewById(R.id.li);
        ListView lv = f.getView().findViewById(R.id.lv);
        // With no strategies the empty-state view shows, and clicking it leads to
        // MainTableActivity.
        assertTrue(until(() -> li.getVisibility() == View.VISIBLE, 10000));
        li.performClick();
        nextIntent(MainTableActivity.class);

        // Adds system strategy 1 to the user on the server.
        post("do=user&cmd=addUserSysStrategy", "token", PreferencesUtils.getString(host, "token"), "systemStrategyID", "1");
        // Sets the static Constant.add flag, then hides and shows the fragment; the test expects
        // one row afterwards and the empty view gone.
        Constant.add = true;
        host.getSupportFragmentManager().beginTransaction().hide(f).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(f).commitNow();
        assertTrue(until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1, 10000));
        assertEquals(View.GONE, li.getVisibility());
        // getView with a null convertView builds a fresh row; its first child holds the strategy
        // name.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("α策略", ((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString());
        // Clicking row 0 opens TacticsDetailsActivity with systemStrategyId "1".
        lv.performItemClick(row, 0, 0);
        assertEquals("1", nextIntent(TacticsDetailsActivity.class).getStringExtra("systemStrategyId"));
    }
}
