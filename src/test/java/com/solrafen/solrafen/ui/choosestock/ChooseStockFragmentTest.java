/*
 * Tests the choose-stock tab of the main screen: its page titles, search, live index quotes, the
 * logged-out prompt, hot plates and articles. It also checks that the pages return after the tab's
 * view is rebuilt. chooseStockTab builds the main screen and switches to this tab; the text
 * helpers viewWithText and tap locate and press views by their exact shown text. These helpers are
 * public because the other choose-stock tests reuse them.
 */
package com.solrafen.solrafen.ui.choosestock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.choosestock.fragment.OwnChangStockFragmentTest;
import com.solrafen.solrafen.ui.home.searchstock.SearchActivity;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.ui.stock.StockMechanismDetailActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.view.TopBarView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChooseStockFragmentTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    /** The shown view with exactly this text, or null. */
    public static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the search text, ignoring case,
        // so exact equality is checked below. Each match is cast to TextView.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Hidden views are skipped, since several pages can hold the same label and only the
            // visible one should be tapped.
            if (v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }

    /** Taps the view with this text, or the nearest parent that takes taps. */
    public static void tap(Activity a, String text) {
        View v = viewWithText(a.getWindow().getDecorView(), text);
        // A label inside a row often has no listener of its own, so the search climbs to the first
        // parent that has one, such as the row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static String nextClass(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // only once.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The main screen, switched to the choose-stock tab as a user taps it. */
    public static ActivityController<MainTableActivity> chooseStockTab() {
        // setup runs the screen through create, start and resume. The short run then lets the
        // first loads happen before the tab is tapped.
        ActivityController<MainTableActivity> c = Robolectric.buildActivity(MainTableActivity.class).setup();
        Screens.run(1000);
        c.get().findViewById(R.id.rl_hxg).performClick();
        // The 选股技巧 title showing is the sign that the tab's pages are in place.
        assertTrue(Screens.until(() -> viewWithText(c.get().getWindow().getDecorView(), "选股技巧") != null, 10000));
        return c;
    }

    /** The pages and titles, search, login prompt, live indexes and an index's detail. */
    @Test
    public void ownChoicePageLoggedOut() {
        ActivityController<MainTableActivity> c = chooseStockTab();
        MainTableActivity main = c.get();
        String texts = Screens.texts(main);
        // The tab's texts must begin with the top bar title and then the three page titles, in
        // this order.
        assertTrue(texts, texts.startsWith("选股\n自选\n我的策略\n热门板块\n选股技巧\n"));
        // search
        TopBarView bar = null;
        ArrayList<View> all = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(all, "选股", View.FIND_VIEWS_WITH_TEXT);
        // Climbs from the first 选股 label until it reaches the TopBarView that holds it.
        for (View v = all.get(0); bar == null; v = (View) v.getParent()) {
            bar = v instanceof TopBarView ? (TopBarView) v : null;
        }
        // Every visible image in the bar is tapped; the search screen is expected to be the one
        // started.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageView && bar.getChildAt(i).isShown()) {
                bar.getChildAt(i).performClick();
            }
        }
        assertEquals(SearchActivity.class.getName(), nextClass(main));
        // the three indexes arrive from the socket
        assertTrue(Screens.until(() -> viewWithText(main.getWindow().getDecorView(), "创业板") != null, 15000));
        texts = Screens.texts(main);
        assertTrue(texts, texts.contains("上证\n3245.67\n"));
        tap(main, "深证");
        StockMechanismDetailActivity index = Screens.next();
        // Tapping 深证 opens its detail with ticker 399001.
        assertEquals("399001", index.getIntent().getStringExtra("ticker"));
        // an index's detail
        assertTrue(Screens.until(() -> Screens.texts(index).contains("10567.89"), 10000));
        assertTrue(Screens.texts(index).startsWith("深证成指 [399001]\n10567.89\n-33.31\n-0.31\n今开\n10598.33\n"));
        // logged out, the page asked once; back on it, it asks to log in
        c.pause().resume();
        assertTrue(Screens.until(() -> viewWithText(main.getWindow().getDecorView(), "登录后查看您的自选股") != null, 5000));
        tap(main, "登录");
        assertEquals(LoginActivity.class.getName(), nextClass(main));
    }

    /** The tab's view made again (as when it is detached and attached) shows its pages again. */
    @Test
    public void pagesShowAgainWhenTheTabsViewIsMadeAgain() {
        MainTableActivity main = chooseStockTab().get();
        // Index 1 of the pager is the choose-stock tab; detaching and attaching it with commitNow
        // tears down its view and builds it again right away.
        android.support.v4.app.Fragment tab = main.getViewPagerManager().getBaseFragment(1);
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertTrue(Screens.until(() -> main.findViewById(R.id.marketStockView) != null
                && main.findViewById(R.id.marketStockView).isShown(), 10000));
    }

    private static View blankPlate(View v) {
        // A padding cell has the item id value, is visible and has an empty plate name.
        if (v.getId() == R.id.value && v.isShown() && ((TextView) v.findViewById(R.id.hotPlateName)).length() == 0) {
            return v;
        }
        // The search is depth first and returns the first match, so it finds the first blank cell
        // on screen.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = blankPlate(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hot plates, open one, its stocks, the articles. */
    @Test
    public void hotPlatesAndArticles() {
        MainTableActivity main = chooseStockTab().get();
        tap(main, "热门板块");
        assertTrue(Screens.until(() -> viewWithText(main.getWindow().getDecorView(), "银行保险") != null, 10000));
        String texts = Screens.texts(main);
        assertTrue(texts, texts.contains("行业板块\n证券\n4.13\n医药\n2.64\n"));
        // the blank cell that pads the 8 industry plates to whole rows does nothing
        blankPlate(main.getWindow().getDecorView()).performClick();
        // null means the blank cell's tap started nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        tap(main, "银行保险");
        HotPlateActivity plate = Screens.next();
        assertTrue(Screens.until(() -> Screens.texts(plate).contains("中国平安"), 10000));
        String rows = Screens.texts(plate);
        // Each stock row shows name, code, change, price and a +自选 button, in that order.
        assertTrue(rows, rows.contains("银行保险\n股票名称\n涨跌幅\n现价\n招商银行\n600036\n1.07\n33.15\n+自选\n"));
        tap(plate, "中国平安");
        Intent stock = shadowOf(plate).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("601318", stock.getStringExtra("ticker"));
        // the articles
        tap(main, "选股技巧");
        ListView skills = main.findViewById(R.id.ChooseSillListView);
        assertTrue(Screens.until(() -> skills.getChildCount() >= 2, 10000));
        // Rows in this list are tapped through OwnChangStockFragmentTest.touch, not performClick.
        OwnChangStockFragmentTest.touch(skills, skills.getChildAt(0));
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        // The first article is opened by a WebActivity whose extras contain action=show&id=13.
        assertTrue(article.getExtras().toString(), article.getExtras().toString().contains("action=show&id=13"));
    }
}
