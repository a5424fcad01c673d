/*
 * Checks that the first three index quotes in the stubdata stocks file reach the home screen's
 * ticker and the choose-stock header rows, each number formatted to two decimals. The expected
 * strings are built from each quote's price and preClose, with the names taken from the app's own
 * string array. The test then polls the two ticker views and the header rows with Screens.until
 * before comparing them. Last, it posts messages straight to MarketStockView's private handler and
 * checks that row 0 keeps its text.
 */
package com.solrafen.solrafen.util.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.view.choosestock.MarketStockView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** The index feed at any hour: live during trading, otherwise the first three quotes and then the cache. */
@RunWith(RobolectricTestRunner.class)
public class SocketUtilTest {

    /**
     * Takes the child at index of a row as a TextView; it throws ClassCastException if the row is
     * not a ViewGroup or that child is not a TextView.
     */
    private static String text(View row, int index) {
        return ((TextView) ((ViewGroup) row).getChildAt(index)).getText().toString();
    }

    /**
     * A hidden ticker gives an empty string, so it can never match an expected quote. A visible
     * one joins its first three texts with single spaces.
     */
    private static String shown(View ticker) {
        return ticker.getVisibility() == View.VISIBLE ? text(ticker, 0) + " " + text(ticker, 1) + " " + text(ticker, 2) : "";
    }

    @Test
    public void indexQuotesReachTheHomeTickerAndTheChooseStockHeader() throws Exception {
        Screens.serve();
        JSONArray indexes;
        try (InputStream in = SocketUtilTest.class.getResourceAsStream("/stubdata/stocks.json")) {
            indexes = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("indexes");
        }
        // The name slots stay null here and are filled from resources once the activity exists.
        String[] name = new String[3], price = new String[3], diff = new String[3], rate = new String[3];
        for (int i = 0; i < 3; i++) {
            JSONObject index = indexes.getJSONObject(i);
            double p = index.getDouble("price"), pre = index.getDouble("preClose");
            // Locale.ROOT keeps a dot as the decimal separator. For example, price 3000 and
            // preClose 2970 give diff 30.00 and rate 30 / 2970 * 100 = 1.0101, shown as 1.01.
            price[i] = String.format(Locale.ROOT, "%.2f", p);
            diff[i] = String.format(Locale.ROOT, "%.2f", p - pre);
            rate[i] = String.format(Locale.ROOT, "%.2f", (p - pre) / pre * 100);
        }

        MainTableActivity main = Screens.start(MainTableActivity.class);
        // the feed's index names are the ones the app knows
        System.arraycopy(main.getResources().getStringArray(R.array.hfh_stock_name_group), 0, name, 0, 3);
        View num1 = main.findViewById(R.id.Num1), num2 = main.findViewById(R.id.Num2);
        String first = name[0] + "指数 " + price[0] + " " + rate[0];
        // The quote may appear in either Num1 or Num2, so both views are polled.
        assertTrue(Screens.until(() -> shown(num1).equals(first) || shown(num2).equals(first), 30000));
        // the ticker moves on to the next index two seconds later, by the live feed or by the cache replay
        String second = name[1] + "指数 " + price[1] + " " + rate[1];
        assertTrue(Screens.until(() -> shown(num1).equals(second) || shown(num2).equals(second), 30000));

        // The wait below is not asserted, so if marketStockView never appears, the next line fails
        // with a NullPointerException.
        main.findViewById(R.id.rl_hxg).performClick();
        Screens.until(() -> main.findViewById(R.id.marketStockView) != null, 10000);
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.marketStockView).findViewById(R.id.deatilAllLinear);
        // Only the third row is awaited before all three rows are compared.
        assertTrue(Screens.until(() -> text(rows.getChildAt(2), 0).length() > 0, 30000));
        for (int i = 0; i < 3; i++) {
            // The three texts are joined with single spaces, so the double space before the rate
            // has to come from inside the row texts themselves.
            assertEquals(name[i] + " " + price[i] + " " + diff[i] + "  " + rate[i],
                    text(rows.getChildAt(i), 0) + " " + text(rows.getChildAt(i), 1) + " " + text(rows.getChildAt(i), 2));
        }
        // an index the header has no row for (an unknown key arrives as 0) leaves the rows as they are
        Field handler = MarketStockView.class.getDeclaredField("mHandler");
        // mHandler is private, so setAccessible is needed before the handler can be read.
        handler.setAccessible(true);
        // The what values are 0 and childCount + 1. The second is two past the last valid row
        // index.
        for (int row : new int[] {0, rows.getChildCount() + 1}) {
            // Message.obtain sets the handler as the target, and sendToTarget only queues the
            // message on that handler's looper.
            Message m = Message.obtain((Handler) handler.get(main.findViewById(R.id.marketStockView)), row);
            m.getData().putString("diff", "1.00");
            m.sendToTarget();
        }
        // Row 0 is read only after Screens.run(100), because the two messages above were only
        // queued, not handled.
        Screens.run(100);
        assertEquals(name[0] + " " + price[0] + " " + diff[0] + "  " + rate[0],
                text(rows.getChildAt(0), 0) + " " + text(rows.getChildAt(0), 1) + " " + text(rows.getChildAt(0), 2));
    }
}
