/*
 * Robolectric test of the favourites list on the choose-stock tab, driven as a user would drive
 * it. The helpers shown, row and touch read the visible text of a view tree, find a laid-out list
 * row by that text and tap it with real touch events. The single test uses them across
 * MainTableActivity and StockDetailActivity: the add-stock row of an empty list, adding
 * favourites, recently viewed history, opening a stock and deleting one. The main activity is
 * paused while the detail screens run and resumed before the list is checked.
 */
package com.solrafen.solrafen.ui.choosestock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.choosestock.ChooseStockFragmentTest;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OwnChangStockFragmentTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    /** The texts shown inside a view, one a line. */
    public static String shown(View v) {
        StringBuilder out = new StringBuilder();
        // Views that are INVISIBLE or GONE are skipped together with all their children, so hidden
        // parts of a row never reach the text that row() and the assertions search.
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                // Each TextView adds its text and a newline, in depth-first child order, so a row
                // reads like "贵州茅台\n600519\n1712.00\n" and assertions can match several fields in
                // sequence.
                out.append(((TextView) v).getText()).append('\n');
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.append(shown(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** The list row that shows the text, or null. */
    public static View row(ListView list, String text) {
        // Only rows the ListView has laid out as children are searched, not every adapter item.
        // The match is a substring match and the first matching row wins, so "600519" finds any
        // row whose text contains it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A real tap (touch down and up) on a list row. */
    public static void touch(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        // The point is 1 px from the left edge and at the row's vertical middle in list
        // coordinates. For example, a row with top 120 and height 80 is tapped at y = 160.
        float x = 1, y = row.getTop() + row.getHeight() / 2f;
        // The down and up events come 50 ms apart at the same point, so the list treats them as a
        // tap rather than a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The extra 500 ms let anything the tap posts run before the caller checks its effect.
        Screens.run(500);
    }

    /** Empty and loaded favourites, adding one on the stock screen, recently viewed, adding from history, opening, deleting. */
    @Test
    public void favouritesAndRecentlyViewed() {
        Screens.signIn();
        ActivityController<MainTableActivity> c = ChooseStockFragmentTest.chooseStockTab();
        MainTableActivity main = c.get();
        assertTrue(Screens.until(() -> main.findViewById(R.id.ownChangeStockListView) != null, 5000));
        ListView list = main.findViewById(R.id.ownChangeStockListView);
        // none yet: the add-stock row, which a tap beside its button leaves alone
        assertTrue(Screens.until(() -> row(list, "+自选股") != null, 10000));
        touch(list, row(list, "+自选股"));
        // With no favourites, a tap on the add-stock row beside its button must start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The list is paused while the detail screens add the favourite and record the visits,
        // then resumed, where it is expected to show the results.
        c.pause();
        // the stock screen adds the favourite and records the visit
        StockDetailActivity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class)
                .putExtra("exchange", "XSHG").putExtra("ticker", "600519").putExtra("stockName", "贵州茅台"));
        TextView action = detail.findViewById(R.id.action);
        // "+自选" means the stock is not yet a favourite. The tap must switch the label to "-自选" and
        // show the 添加成功 toast.
        assertTrue(Screens.until(() -> action.getText().toString().equals("+自选"), 10000));
        action.performClick();
        assertTrue(Screens.until(() -> action.getText().toString().equals("-自选"), 10000));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A second detail screen for the same stock must already show "-自选", so the favourite
        // persists beyond the screen that added it.
        StockDetailActivity again = Screens.start(new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class)
                .putExtra("exchange", "XSHG").putExtra("ticker", "600519").putExtra("stockName", "贵州茅台"));
        TextView shownAgain = again.findViewById(R.id.action);
        assertTrue(Screens.until(() -> shownAgain.getText().toString().equals("-自选"), 10000));
        // 五粮液 is only visited, never added, so it should appear under 最近浏览 and not among the
        // favourites.
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class)
                .putExtra("exchange", "XSHE").putExtra("ticker", "000858").putExtra("stockName", "五粮液"));
        Screens.run(1000);

        c.resume();
        boolean loaded = Screens.until(() -> row(list, "最近浏览") != null && row(list, "五粮液") != null, 10000);
        // On failure, the message shows the adapter's row count and the visible text, to show what
        // the list held.
        assertTrue(list.getAdapter().getCount() + " rows\n" + shown(list), loaded);
        // header, columns and the favourite with its prices
        String rows = shown(list);
        assertTrue(rows, rows.contains("我的自选股\n编辑\n"));
        assertTrue(rows, rows.contains("贵州茅台\n600519\n1712.00\n"));
        // the visited 五粮液 is added from its history row
        TextView add = row(list, "五粮液").findViewById(R.id.ownAddValue);
        assertEquals("+自选", add.getText().toString());
        Screens.run(1100); // the page drops favourites reloads less than 1 s apart
        add.performClick();
        // 五粮液 appearing before the 最近浏览 header in the shown text means it has moved into the
        // favourites section above the history.
        assertTrue(Screens.until(() -> row(list, "000858") != null && shown(list).indexOf("五粮液") < shown(list).indexOf("最近浏览"), 10000));
        // a row opens its stock
        touch(list, row(list, "600519"));
        // getNextStartedActivity consumes the recorded intent, so only the start caused by this
        // tap is checked.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("600519", open.getStringExtra("ticker"));
        assertEquals("XSHG", open.getStringExtra("exchange"));
        // edit mode, delete 贵州茅台
        ((TextView) row(list, "我的自选股").findViewById(R.id.rightName)).performClick();
        Screens.run(300);
        assertTrue(shown(list).contains("完成"));
        ViewGroup r = (ViewGroup) row(list, "600519");
        // In edit mode, the row's first child is tapped as the delete control.
        r.getChildAt(0).performClick();
        assertTrue(Screens.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Screens.run(1500);
        // Only the text before the 最近浏览 header is checked, because 贵州茅台 can still be listed in the
        // history after it leaves the favourites.
        assertFalse(shown(list).substring(0, shown(list).indexOf("最近浏览")).contains("贵州茅台"));
    }
}
