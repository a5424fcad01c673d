/*
 * Checks that three screens share to WeChat moments with exactly the title, content and link the
 * server returns for them: the about screen's app share, a strategy's detail page and a stock's
 * detail page. Each check first asks the stub server directly for the share data through reply. It
 * then opens the screen, taps its share view and compares the extras of the intent sent to
 * WXEntryActivity.
 */
package com.solrafen.solrafen.util.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.ChooseStockWelcomeActivity;
import com.solrafen.solrafen.ui.home.tactics.TacticsDetailsActivity;
import com.solrafen.solrafen.ui.self.SelfAboutActivity;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Share data fetched from the server, shown in the share panel and sent on to WeChat moments. */
@RunWith(RobolectricTestRunner.class)
public class ShareControllerTest {

    private Application mApp;

    @Before
    public void setUp() {
        Screens.serve();
        mApp = RuntimeEnvironment.getApplication();
    }

    /** Taps share on the screen, waits for the panel and picks 朋友圈; checks what WeChat gets. */
    private void shareToMoments(Activity screen, int shareView, String title, String content, String url) {
        // Kept so that the wait below needs a new popup, not the panel left over from the strategy
        // share when the stock share runs in the same test.
        PopupWindow before = shadowOf(mApp).getLatestPopupWindow();
        screen.findViewById(shareView).performClick();
        assertTrue(Screens.until(() -> shadowOf(mApp).getLatestPopupWindow() != before
                && shadowOf(mApp).getLatestPopupWindow().isShowing(), 20000));
        ViewGroup panel = (ViewGroup) shadowOf(mApp).getLatestPopupWindow().getContentView();
        // Cleared so that the intent read after the tap is the one sent to WeChat, not the detail
        // screen opened just before.
        shadowOf(mApp).clearNextStartedActivities();
        ((ViewGroup) panel.getChildAt(0)).getChildAt(0).performClick();
        Intent toWeChat = shadowOf(mApp).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toWeChat.getComponent().getClassName());
        // All four extras are compared as one string such as "T|C|U|1", so a failure shows every
        // value at once. The moments target sends 1, and a missing extra gives -1.
        assertEquals(title + "|" + content + "|" + url + "|1", toWeChat.getStringExtra("1") + "|"
                + toWeChat.getStringExtra("2") + "|" + toWeChat.getStringExtra("3") + "|" + toWeChat.getIntExtra("4", -1));
    }

    private static JSON reply(String query, String... keysAndValues) {
        // The server reply holds its payload as a JSON string under data, so it is parsed twice.
        return new JSON(new JSON(Screens.post(query, keysAndValues)).getString("data"));
    }

    @Test
    public void appShareSendsTheDownloadLink() {
        JSON app = reply("do=mine&cmd=share");
        shareToMoments(Screens.start(SelfAboutActivity.class), R.id.shareView, app.getString("title"),
                app.getString("content"), app.getString("downloadURL"));
    }

    @Test
    public void strategyAndStockSharesSendTheirOwnPages() {
        JSON strategy = reply("do=share&cmd=strategyShare", "strategyID", "1", "type", "0");
        // The detail screens are opened from a ChooseStockWelcomeActivity host, and Screens.next
        // returns the screen each open started.
        Activity host = Screens.start(ChooseStockWelcomeActivity.class);
        TacticsDetailsActivity.open(host, "1", "1", true);
        shareToMoments(Screens.next(), R.id.tv_share, strategy.getString("title"), strategy.getString("content"),
                strategy.getString("url"));

        JSON stock = reply("do=share&cmd=individualShare", "exchange", "XSHG", "ticker", "600519");
        StockDetailActivity.open(host, "XSHG", "600519", "贵州茅台");
        shareToMoments(Screens.next(), R.id.shareView, stock.getString("title"), stock.getString("content"),
                stock.getString("url"));
    }
}
