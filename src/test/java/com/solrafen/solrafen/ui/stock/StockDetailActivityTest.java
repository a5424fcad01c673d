/*
 * Opens the stock detail screen for one ticker against the stub server and checks the quote, order
 * book, trade signals, returns, K-line page, comment entry and QQ share in one pass. Each tap is
 * made with performClick, and its effect is read from the shadow activity's next started intent.
 * The share targets appear in a popup with its own window, so shareTarget searches every window
 * root rather than the activity's view tree.
 */
package com.solrafen.solrafen.ui.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.home.evaluation.EvaluationIndividualStocksActivity;
import com.solrafen.solrafen.util.activity.WebActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StockDetailActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    private static String text(StockDetailActivity a, int id) {
        // Casts the view to TextView, so an id that names another view type throws
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Quote, order book, trades, returns; K-line; comment count; share. */
    @Test
    public void quoteChartCommentsAndShare() {
        StockDetailActivity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class)
                .putExtra("exchange", "XSHG").putExtra("ticker", "600519").putExtra("stockName", "贵州茅台"));
        // The remaining fields are read only after the price shows, since until then the screen
        // still holds the values it had before the quote arrived.
        assertTrue(Screens.until(() -> text(a, R.id.stockPrice).equals("1712.00"), 10000));
        // The collected text is searched for whole runs of lines, so the order of the order-book
        // and signal rows matters. It is also the failure message, so a failed check prints
        // everything that was shown.
        String shown = Screens.texts(a);
        // order book and strong trades; no weak trades and no sell signals for this stock
        assertTrue(shown, shown.contains("最高\n白酒\n1.44%\n大消费\n0.33%\n最低\n暂无数据\n买盘\n技术面\n均线多头;\n"));
        assertTrue(shown, shown.contains("卖盘\n暂无数据\n"));
        assertEquals("贵州茅台 [600519]", text(a, R.id.tv_title));
        assertEquals("21.50", text(a, R.id.diffPrice));
        assertEquals("1718.80", text(a, R.id.maxPrice));
        assertEquals("2.31%", text(a, R.id.history_1_2));
        assertEquals("8.77%", text(a, R.id.history_1_5));
        // the K-line page of this stock, and a double tap opens it full screen
        assertEquals(System.getProperty("solrafen.server")
                + "/web/release/apph5/html/stockLine.html?ticker=600519&exchange=XSHG",
                shadowOf((android.webkit.WebView) a.findViewById(R.id.content)).getLastLoadedUrl());
        // Two clicks in a row make the double tap that starts WebActivity with the full-screen
        // chart.
        a.findViewById(R.id.test).performClick();
        a.findViewById(R.id.test).performClick();
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), full.getComponent().getClassName());
        // comments
        assertTrue(Screens.until(() -> text(a, R.id.replayNum).endsWith("条观点"), 5000));
        a.findViewById(R.id.reply).performClick();
        Intent reply = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluationIndividualStocksActivity.class.getName(), reply.getComponent().getClassName());
        // share: the popup offers the targets; QQ shares the server's text for this stock
        a.findViewById(R.id.shareView).performClick();
        // The share buttons exist only once the popup is showing, so the lookup is polled until a
        // QQ button turns up.
        assertTrue(Screens.until(() -> shareTarget("QQ") != null, 10000));
        shareTarget("QQ").performClick();
        // The QQ target starts a system chooser whose EXTRA_INTENT is the send intent carrying the
        // subject and text.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("贵州茅台(600519)", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("现价1712.00"));
    }

    /** The button of a shown popup (the share targets) with this text. */
    private static View shareTarget(String text) {
        // Walks every root registered with WindowManagerGlobal, which includes popup windows
        // outside the activity.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches any view whose text contains the search text, ignoring
            // case, and the first match in the first window that has one is returned.
            WindowManagerGlobal.getInstance().getRootView(name).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        // Null means no window shows the text yet, which the caller's poll treats as not ready.
        return null;
    }
}
