/*
 * Robolectric tests of the home tab, reached the way a new user reaches it: setUp starts the
 * launcher activity, waits for it to finish and takes the next screen as MainTableActivity. home()
 * finds the home fragment, and each test inspects that fragment's views. The tests then tap the
 * best-stocks list, the ticker, the analysis float, strategy tags, search, banner and menu, and
 * check each started intent through started(). find() locates the first view of a given class in a
 * tree.
 */
package com.solrafen.solrafen.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.home.browse.BrowseActivity;
import com.solrafen.solrafen.ui.home.searchstock.SearchActivity;
import com.solrafen.solrafen.ui.home.tactics.TacticsChooseStockActivity;
import com.solrafen.solrafen.ui.home.tactics.ThreeChooseStockActivity;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.myproject.ImageViewNetwork;
import com.solrafen.solrafen.util.view.review.YNListView;
import com.solrafen.solrafen.view.home.HomeListView;
import com.solrafen.solrafen.model.home.home.HomeBestStockModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainTableActivity mMain;

    @Before
    public void setUp() {
        Screens.serve();
        // a new user, as the launcher starts the app
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.app.Activity splash = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The launch screen must finish by itself within 10000 ms before the main screen is taken
        // as the next started activity.
        assertTrue(Screens.until(splash::isFinishing, 10000));
        mMain = Screens.next();
    }

    private HomeFragment home() {
        // The first HomeFragment among the fragment manager's fragments is returned. Its absence
        // fails the test with an AssertionError.
        for (Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    public static View find(View v, Class<?> type) {
        // The search is depth-first and includes v itself. It returns the first instance of the
        // class whatever its visibility, unlike the text-based find in the evaluation test.
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    private Intent started() {
        // Starts are read from the application's shadow, so intents started from fragments and
        // views are seen as well. Each call consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The list, the float, the ticker and what their taps open. */
    @Test
    public void homeShowsBestStocksTickerAndAnalysisAndOpensWhatIsTapped() {
        View root = home().getView();
        HomeListView list = (HomeListView) root.findViewById(R.id.homeListView);
        YNListView menu = (YNListView) root.findViewById(R.id.homeIcon);
        TextView name = (TextView) root.findViewById(R.id.Num1).findViewById(R.id.stockName);
        String[] indexes = mMain.getResources().getStringArray(R.array.hfh_stock_name_group);
        // The wait ends only when there is more than the header row in the list, at least one menu
        // entry, and a first ticker reading indexes[0] + "指数".
        assertTrue(Screens.until(() -> list.getList().size() > 1 && menu.getList().size() > 0
                && name.getText().toString().equals(indexes[0] + "指数"), 15000));
        String main = Screens.post("do=homePageInterface&cmd=main");
        // header row with the titles, then the server's best stocks
        assertEquals(1, list.getList().get(0).getType());
        assertTrue(list.getList().get(0).getKeyTitles().contains("今日强势股"));
        HomeBestStockModel first = list.getList().get(1);
        String stockName = first.getStockInfo().get(0).getStockName();
        assertTrue(main.contains(stockName));
        // Adapter positions are offset by the list's header views. The "+ 1" selects data item 1,
        // the first stock after the header.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals(stockName, ((TextView) row.findViewById(R.id.name)).getText().toString());
        // the first index of the ticker
        assertEquals(indexes[0] + "指数", name.getText().toString());
        // the latest analysis float (the start has closed the guide)
        View floatView = root.findViewById(R.id.floatView);
        assertTrue(Screens.until(() -> floatView.getVisibility() == View.VISIBLE, 10000));
        String title = ((TextView) root.findViewById(R.id.floatTitle)).getText().toString();
        assertTrue(title.length() > 0);
        floatView.performClick();
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Tapping the float opens the web page and also hides the float.
        assertEquals(View.GONE, floatView.getVisibility());
        // a row opens its stock
        row.findViewById(R.id.stockValue1).performClick();
        Intent detail = started();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getStockInfo().get(0).getTicker(), detail.getStringExtra("ticker"));
        // an α/β/γ tag group goes to the 三大策略 menu entry; plain names (when a row has them) to the picker
        boolean picker = false, three = false;
        int[] groups = {R.id.strategyName, R.id.lineStrategy1, R.id.lineStrategy2};
        for (int i = 1; i < list.getList().size(); i++) {
            HomeBestStockModel m = list.getList().get(i);
            String[] tags = {m.getT_1(), m.getT_2(), m.getT_3()};
            View r = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            for (int k = 0; k < 3; k++) {
                // A tag naming α, β or γ before "策略", for example "β策略", is expected to open
                // ThreeChooseStockActivity. Any other tag is parsed as a JSON list and expected to
                // open the picker.
                boolean greek = tags[k].matches(".*[αβγ]策略.*");
                // Tags containing "-" or "尾盘策略" are skipped and never tapped.
                if (tags[k].contains("-") || tags[k].contains("尾盘策略") || (greek ? three : picker)) continue;
                r.findViewById(groups[k]).performClick();
                Intent opened = started();
                if (greek) {
                    assertEquals(ThreeChooseStockActivity.class.getName(), opened.getComponent().getClassName());
                    three = true;
                } else {
                    assertEquals(TacticsChooseStockActivity.class.getName(), opened.getComponent().getClassName());
                    // The plain tag's JSON array, parsed with Gson, must equal the "array" extra
                    // passed to the picker.
                    assertEquals(new com.google.gson.Gson().fromJson(tags[k], java.util.List.class),
                            opened.getStringArrayListExtra("array"));
                    picker = true;
                }
            }
        }
        // Only the α/β/γ path is required, since a plain-name tag may not appear in any row.
        assertTrue(three);
        // the search box
        root.findViewById(R.id.et_search).performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The banner pages and their links; the menu entries and their commands. */
    @Test
    public void bannerAndMenuOpenTheirLinks() {
        View root = home().getView();
        YNListView menu = (YNListView) root.findViewById(R.id.homeIcon);
        ViewGroup dots = (ViewGroup) root.findViewById(R.id.positionLayoutView);
        assertTrue(Screens.until(() -> menu.getList().size() > 0 && dots.getChildCount() > 0, 15000));
        // one dot and one page per banner image; a tap opens its link
        BannerFragment banner = null;
        Screens.run(500);
        // The last BannerFragment in the manager's list is used, and the test fails below if there
        // is none.
        for (Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            if (f instanceof BannerFragment) banner = (BannerFragment) f;
        }
        assertTrue(banner != null);
        find(banner.getView(), ImageViewNetwork.class).performClick();
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(banner.mUrl.length() > 0);
        // The banner's mUrl must be non-empty and be passed unchanged as the web screen's KEY_URL.
        assertEquals(banner.mUrl, web.getStringExtra(WebActivity.KEY_URL));
        // the menu entry 聊吧 runs its jump command
        int at = -1;
        // If several menu entries contain 聊吧, the last one is tapped.
        for (int i = 0; i < menu.getList().size(); i++) if (menu.getList().get(i).contains("聊吧")) at = i;
        assertTrue(at >= 0);
        // The entry's view is built from the adapter and clicked with the same index as both
        // position and id.
        menu.performItemClick(menu.getAdapter().getView(at, null, menu), at, at);
        assertEquals(BrowseActivity.class.getName(), started().getComponent().getClassName());
    }
}
