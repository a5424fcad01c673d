/*
 * Robolectric tests of TacticsChooseStockActivity, a picker of strategy sets laid out in several
 * grids, run against the stub server. intent() builds the start intent, with optional preselected
 * names under "array". open() starts the screen and waits until the hot grid shows "新能源", which
 * signals the grids have loaded. cell() and tap() find a grid cell by its title and click it
 * through the GridView's item path, and text() reads the counters. The tests cover preselection
 * and toggling with tv_countStrategy and tv_stockCount, the confirm and help buttons, buying a
 * paid set with coins credited through StubServer, and the server's insufficient-coins message.
 */
package com.solrafen.solrafen.ui.home.tactics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.pay.HfhBuyStrategy;

import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TacticsChooseStockActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    static TacticsChooseStockActivity open(String... names) {
        return open(intent(names)).get();
    }

    static Intent intent(String... names) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TacticsChooseStockActivity.class);
        // With no names, the intent carries no "array" extra at all, not an empty list.
        if (names.length > 0) {
            intent.putStringArrayListExtra("array", new ArrayList<>(Arrays.asList(names)));
        }
        return intent;
    }

    static ActivityController<TacticsChooseStockActivity> open(Intent intent) {
        ActivityController<TacticsChooseStockActivity> c = Robolectric.buildActivity(TacticsChooseStockActivity.class, intent).setup();
        assertTrue(Screens.until(() -> cell(c.get(), R.id.gv_hot, "新能源") != null, 10000));
        return c;
    }

    /** Clicks the shown view with this text (the bar's buttons). */
    static void click(android.app.Activity a, String label) {
        click(a.getWindow().getDecorView(), label);
    }

    /**
     * Depth-first search of the view tree for a shown TextView whose text equals the label. A
     * match whose performClick returns false does not end the search, so a later match can still
     * be clicked.
     */
    private static boolean click(View v, String label) {
        if (v instanceof TextView && v.isShown() && label.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown grid cell whose title is the set name, or null. */
    static View cell(TacticsChooseStockActivity a, int grid, String name) {
        GridView g = a.findViewById(grid);
        // Only laid-out children are scanned, so a cell scrolled off screen yields null.
        for (int i = 0; i < g.getChildCount(); i++) {
            TextView t = g.getChildAt(i).findViewById(R.id.tv_title);
            if (name.equals(t.getText().toString())) {
                return g.getChildAt(i);
            }
        }
        return null;
    }

    static void tap(TacticsChooseStockActivity a, int grid, String name) {
        GridView g = a.findViewById(grid);
        View v = cell(a, grid, name);
        // A child index is turned into an adapter position; for example, child 2 with first
        // visible position 3 gives position 5, which is also passed as the id.
        int pos = g.indexOfChild(v) + g.getFirstVisiblePosition();
        g.performItemClick(v, pos, pos);
    }

    static String text(TacticsChooseStockActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void preselectedNamesAreMarkedAndTogglingCountsTheirStocks() {
        // The second name has surrounding spaces; the strategy count of 2 below shows it is still
        // counted.
        TacticsChooseStockActivity a = open("MACD金叉", " 主力流入 ");
        assertTrue(Screens.until(() -> !text(a, R.id.tv_stockCount).equals("0"), 10000));
        assertEquals("2", text(a, R.id.tv_countStrategy));
        // A tag of 0 marks a picked cell and 1 an unpicked one, as the reuse check further down
        // expects.
        assertEquals(0, cell(a, R.id.gv_jishu, "MACD金叉").findViewById(R.id.tv_title).getTag());
        String both = text(a, R.id.tv_stockCount);

        // Unpicking MACD金叉 leaves one condition, and the test expects the stock count to rise
        // above the two-condition figure.
        tap(a, R.id.gv_jishu, "MACD金叉");
        assertEquals("1", text(a, R.id.tv_countStrategy));
        assertTrue(Screens.until(() -> !text(a, R.id.tv_stockCount).equals(both), 10000));
        assertTrue(Integer.parseInt(text(a, R.id.tv_stockCount)) > Integer.parseInt(both));

        // Picking it again must restore exactly the earlier count.
        tap(a, R.id.gv_jishu, "MACD金叉");
        assertEquals("2", text(a, R.id.tv_countStrategy));
        assertTrue(Screens.until(() -> text(a, R.id.tv_stockCount).equals(both), 10000));

        // the picked cell reused for a set that is not picked is drawn unpicked
        GridView g = a.findViewById(R.id.gv_jishu);
        View picked = cell(a, R.id.gv_jishu, "MACD金叉");
        // The next adapter position, wrapping to the start; for example, position 4 of 5 gives 0.
        int other = (g.indexOfChild(picked) + g.getFirstVisiblePosition() + 1) % g.getCount();
        // Passing the picked cell as convertView forces the adapter to reuse it, so a stale picked
        // look would show up here.
        View reused = g.getAdapter().getView(other, picked, g);
        assertEquals(1, reused.findViewById(R.id.tv_title).getTag());
        assertTrue(((TextView) reused.findViewById(R.id.tv_title)).getCurrentTextColor() != Color.WHITE);
    }

    @Test
    public void confirmOpensTheResultsOfThePicksAndHelpOpensTheDocument() {
        TacticsChooseStockActivity a = open();
        // With nothing picked, confirming only toasts "请筛选".
        a.findViewById(R.id.bt_yes).performClick();
        assertEquals("请筛选", ShadowToast.getTextOfLatestToast());

        tap(a, R.id.gv_jichu, "低市盈率");
        assertTrue(Screens.until(() -> !text(a, R.id.tv_stockCount).equals("0"), 10000));
        a.findViewById(R.id.bt_yes).performClick();
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(TacticsDetailsWithSaveActivity.class.getName(), results.getComponent().getClassName());
        // 低市盈率 alone is sent as one classifiedID/setID pair.
        assertEquals("[{\"classifiedID\":\"2\",\"setID\":\"5\"}]", results.getStringExtra("stockDetails"));
        // a three-step choice made meanwhile goes with each later submit once
        Screens.start(ThreeChooseStockActivity.class);
        a.findViewById(R.id.bt_yes).performClick();
        String withRisk = shadowOf(a).getNextStartedActivity().getStringExtra("stockDetails");
        a.findViewById(R.id.bt_yes).performClick();
        assertEquals(withRisk, shadowOf(a).getNextStartedActivity().getStringExtra("stockDetails"));

        tap(a, R.id.gv_hot, "尾盘策略");
        // A hot set needs sign-in, and this test never signs in.
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

        click(a, a.getString(R.string.help));
        // The help page may start asynchronously, so the test polls with peek before taking the
        // intent.
        assertTrue(Screens.until(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
    }

    /** The latest dialog once it is showing and holds the view. */
    static android.app.Dialog dialogWith(int id) {
        // Requiring the view to be inside the dialog tells apart the dialogs that replace one
        // another during a purchase.
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 10000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPaidSetShowsItsDetailThenThePaymentChooserThatBuysItWithCoins() {
        Screens.signIn();
        // Credits the signed-in user with coins so the purchase below can succeed.
        StubServer.credit(PreferencesUtils.getString("id"), 10, 0);
        ActivityController<TacticsChooseStockActivity> c = open(intent("MACD金叉"));
        TacticsChooseStockActivity a = c.get();
        assertTrue(Screens.until(() -> !text(a, R.id.tv_stockCount).equals("0"), 10000));
        // Pausing, resuming and running 1.5 s let the screen reload after sign-in; only the
        // preselected MACD金叉 is counted then.
        c.pause().resume();
        Screens.run(1500);
        assertEquals("1", text(a, R.id.tv_countStrategy));

        // A visible ll_huib marks a locked paid set; after the purchase it must be GONE, with the
        // cell picked and the count at 2.
        assertEquals(View.VISIBLE, cell(a, R.id.gv_hot, "尾盘策略").findViewById(R.id.ll_huib).getVisibility());
        tap(a, R.id.gv_hot, "尾盘策略");
        android.app.Dialog detail = dialogWith(R.id.tv_remark);
        detail.findViewById(R.id.btn_ok).performClick();
        assertFalse(detail.isShowing());
        android.app.Dialog chooser = dialogWith(R.id.payTitle);
        // The payment chooser's title must mention the price of 10.
        assertTrue(((TextView) chooser.findViewById(R.id.payTitle)).getText().toString().contains("10"));

        chooser.findViewById(R.id.hbPay).performClick();
        // Confirms the final dialog that the coin payment brings up.
        dialogWith(R.id.btn_ok).findViewById(R.id.btn_ok).performClick();
        assertEquals("2", text(a, R.id.tv_countStrategy));
        assertTrue(Screens.until(() -> cell(a, R.id.gv_hot, "尾盘策略") != null
                && cell(a, R.id.gv_hot, "尾盘策略").findViewById(R.id.ll_huib).getVisibility() == View.GONE, 10000));
        assertEquals(0, cell(a, R.id.gv_hot, "尾盘策略").findViewById(R.id.tv_title).getTag());

        // results of a paid pick open without save and share
        a.findViewById(R.id.bt_yes).performClick();
        Intent paid = shadowOf(a).getNextStartedActivity();
        // A paid pick sends type 1, and its results screen hides save and share.
        assertEquals(1, paid.getIntExtra("type", 0));
        TacticsDetailsWithSaveActivity r = TacticsDetailsWithSaveActivityTest.loaded(Screens.start(paid));
        assertTrue(Screens.texts(r).contains("尾盘策略"));
        assertEquals(View.GONE, r.findViewById(R.id.tv_save).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.tv_share).getVisibility());
    }

    @Test
    public void buyingWithoutEnoughCoinsShowsTheServersMessage() {
        Screens.signIn();
        TacticsChooseStockActivity a = open();
        HfhBuyStrategy buy = new HfhBuyStrategy(a);
        buy.setOnPayListener(a);
        // Buys directly through HfhBuyStrategy with the activity as listener; no coins are
        // credited in this test, and the server's refusal must appear as a toast with nothing
        // picked.
        buy.buyStrategy("20", "4", "10", HfhBuyStrategy.HB_BUY_STRATEGY);
        assertTrue(Screens.until(() -> "汇币余额不足".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("0", text(a, R.id.tv_countStrategy));
    }
}
