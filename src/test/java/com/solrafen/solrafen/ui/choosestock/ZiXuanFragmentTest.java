/*
 * Adds two stocks to the signed-in user's favourites from their detail screens, then shows the
 * favourites list in a bare fragment on the main screen. It checks that a tap opens the stock and
 * that the swipe menu deletes a row after a confirmation. It ends by checking that a reused row
 * shows the high price without red once the highest price equals the watch price.
 */
package com.solrafen.solrafen.ui.choosestock;

import static com.solrafen.solrafen.ui.choosestock.ChooseStockFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.adapter.playstock.ZiXuanAdapter;
import com.solrafen.solrafen.model.favouritelist.FavouriteModel;
import com.solrafen.solrafen.model.favouritelist.StockInfoModel;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZiXuanFragmentTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    /** The favourites, a row opens its stock, the swipe menu deletes after the question. */
    @Test
    public void favouritesSwipeToDelete() {
        Screens.signIn();
        // Each triple is exchange, ticker and name, the extras the detail screen is opened with.
        for (String[] s : new String[][] {{"XSHG", "600036", "招商银行"}, {"XSHE", "300750", "宁德时代"}}) {
            StockDetailActivity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                    StockDetailActivity.class).putExtra("exchange", s[0]).putExtra("ticker", s[1]).putExtra("stockName", s[2]));
            TextView action = detail.findViewById(R.id.action);
            // The action first reads +自选 and turns into -自选 once the add has gone through, so the
            // wait covers the server reply.
            assertTrue(Screens.until(() -> action.getText().toString().equals("+自选"), 10000));
            action.performClick();
            assertTrue(Screens.until(() -> action.getText().toString().equals("-自选"), 10000));
        }
        MainTableActivity host = Screens.start(MainTableActivity.class);
        ZiXuanFragment fragment = new ZiXuanFragment();
        // The fragment is added straight into content1 and committed at once, so it can be tested
        // without going through the tab bar.
        host.getSupportFragmentManager().beginTransaction().add(R.id.content1, fragment).commitNow();
        assertTrue(Screens.until(() -> Screens.texts(host).contains("宁德时代") && Screens.texts(host).contains("招商银行\n600036\n33.15\n"), 10000));
        String texts = Screens.texts(host);
        assertTrue(texts, texts.contains("招商银行\n600036\n33.15\n"));
        tap(host, "招商银行");
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("600036", open.getStringExtra("ticker"));
        // the row's swipe menu, then OK in the question
        tap(host, "删 除");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation's OK sits on the negative button.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Screens.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Gives the list time to refresh after the delete before its texts are read.
        Screens.run(500);
        assertFalse(Screens.texts(host).contains("招商银行"));
        assertTrue(Screens.texts(host).contains("宁德时代"));
        // a row the list reuses for a stock whose highest price equals its watch price loses the red
        ListView list = host.findViewById(R.id.lv_prodct);
        StockInfoModel stock = ((FavouriteModel) list.getAdapter().getItem(0)).getStockInfoModel();
        // A fresh adapter holding only the remaining row lets the test compare a new row with a
        // reused one.
        ZiXuanAdapter adapter = new ZiXuanAdapter(host, java.util.Arrays.asList((FavouriteModel) list.getAdapter().getItem(0)));
        View row = adapter.getView(0, null, list);
        // Before the change, the high price is drawn in red.
        assertEquals(com.solrafen.solrafen.util.view.ColorUtil.redColor(), highColour(row));
        stock.setZuigaoPrice(stock.getGuanzhuPrice());
        // A reused row must end up with the same colour as a freshly made one, so no red may be
        // left over from its earlier use.
        assertEquals(highColour(adapter.getView(0, null, list)), highColour(adapter.getView(0, row, list)));
    }

    private static int highColour(View row) {
        return ((TextView) row.findViewById(R.id.tv_high_price)).getCurrentTextColor();
    }
}
