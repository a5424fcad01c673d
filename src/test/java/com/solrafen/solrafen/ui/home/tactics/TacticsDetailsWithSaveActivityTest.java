/*
 * Checks the strategy result screen, which is opened with the picks as a JSON string plus `type`,
 * `zhineng` and `chooseType` extras. `open` builds that intent, starts the screen and passes it
 * through `loaded`, so every test begins with stock rows in the list. `tagsRowsAndCount` and
 * `shareShows` are shared checks, and `tagsRowsAndCount` is written for either result screen. The
 * tests cover the pick flow and its Done button, favourites that need a signed-in user, the row
 * adapter used on its own, and the three-step flow with saving under a name. Within one test,
 * later activities see what earlier ones left behind, such as a favourite added or a name saved.
 */
package com.solrafen.solrafen.ui.home.tactics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.adapter.home.tactics.CeLueDetailsAdapter;
import com.solrafen.solrafen.model.StrategyStockList;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.view.home.tactics.TacticsDetailsListView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TacticsDetailsWithSaveActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    /**
     * All four extras are put even when null, so a null `type` or `zhineng` reads back as null on
     * the screen. The started activity goes through `loaded` before it is returned.
     */
    static TacticsDetailsWithSaveActivity open(String stockDetails, String type, String zhineng, String chooseType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TacticsDetailsWithSaveActivity.class);
        intent.putExtra("stockDetails", stockDetails);
        intent.putExtra("type", type);
        intent.putExtra("zhineng", zhineng);
        intent.putExtra("chooseType", chooseType);
        return loaded(Screens.start(intent));
    }

    /**
     * Waits up to 10000 for more than two list children and fails the test otherwise. The tests
     * pair child 2 with list entry 1, so at least that row must exist before any check runs.
     */
    static <T extends Activity> T loaded(T a) {
        ListView lv = a.findViewById(R.id.lv);
        assertTrue(Screens.until(() -> lv.getChildCount() > 2, 10000));
        return a;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Casts the found view to `TextView`, so an id that is missing or is not a text view fails the
     * test here rather than at the assertion.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Tags, rows and favourites behave alike on both result screens (the same list view and header). */
    static void tagsRowsAndCount(Activity a, String tag, String parameter) {
        TacticsDetailsListView lv = a.findViewById(R.id.lv);
        // The count label equals one less than the list size; a list of 21 entries must show "20",
        // so one entry is not counted as a stock.
        assertEquals(String.valueOf(lv.getList().size() - 1), text(a, R.id.tv_stockCount));
        StrategyStockList first = lv.getList().get(1);
        assertEquals(first.getStockName(), text(lv.getChildAt(2), R.id.tv_description));

        TacticsChooseStockActivityTest.click(a, tag);
        // The tag opens its page after a delay, so this waits for a started activity before taking
        // it.
        assertTrue(Screens.until(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra(WebActivity.KEY_URL);
        // The URL must end with the expected parameter and hold exactly one '?'. The parameter
        // itself starts with '?', so the base URL must carry no query of its own. The picks arrive
        // as string IDs and must appear here as numbers with `setID` first.
        assertTrue(url, url.endsWith(parameter) && url.indexOf('?') == url.lastIndexOf('?'));

        // Position and id are both 2, the same child checked above. The stock screen must
        // therefore receive the ticker of list entry 1.
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        Intent stock = shadowOf(a).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(first.getTicker(), stock.getStringExtra("ticker"));
    }

    /** Shares to QQ through the share popup and returns the title shared. */
    static String shareShows(Activity a) {
        a.findViewById(R.id.tv_share).performClick();
        // The share popup appears asynchronously, so this waits until it exists and is showing
        // before looking for the QQ entry by its tag.
        assertTrue(Screens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 10000));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewWithTag(SHARE_MEDIA.QQ).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The started intent is a chooser; the real send intent sits inside it under
        // `EXTRA_INTENT`, and its subject is the title being shared.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT);
    }

    @Test
    public void resultsOfThePicksWithTheirTagsRowsAndDone() {
        // A single pick with string IDs "2" and "5" and the `tacticsChoose` flow; `type` and
        // `zhineng` are left null.
        TacticsDetailsWithSaveActivity a = open("[{\"classifiedID\":\"2\",\"setID\":\"5\"}]", null, null, "tacticsChoose");
        assertTrue(Screens.texts(a).contains("低市盈率"));
        tagsRowsAndCount(a, "低市盈率", "?parameter=[{\"setID\":5,\"classifiedID\":2}]");
        assertEquals("智能选股", shareShows(a)); // not saved: shared by its type

        // Done must lead to the main screen, and a back key-up must then finish this screen.
        TacticsChooseStockActivityTest.click(a, a.getString(R.string.hfh_complete));
        assertEquals(MainTableActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aResultStockBecomesAFavouriteOnlyForALoggedInUser() {
        // The same picks open three separate screens, so the favourite added on `b` shows as
        // already added on `c`.
        String picks = "[{\"classifiedID\":\"1\",\"setID\":\"1\"}]";
        TacticsDetailsWithSaveActivity a = open(picks, null, null, "tacticsChoose");
        ListView lv = a.findViewById(R.id.lv);
        // While signed out, the favourite button must only show the please-log-in toast.
        lv.getChildAt(2).findViewById(R.id.btn_zixuan).performClick();
        assertEquals(a.getString(R.string.hfh_please_load), ShadowToast.getTextOfLatestToast());

        Screens.signIn();
        TacticsDetailsWithSaveActivity b = open(picks, null, null, "tacticsChoose");
        View add = ((ListView) b.findViewById(R.id.lv)).getChildAt(2).findViewById(R.id.btn_zixuan);
        // A stock that is not yet a favourite shows "+ 自选", with a space; the removable state in
        // `c` shows "-自选" without one.
        assertEquals("+ 自选", ((TextView) add).getText().toString());
        add.performClick();
        assertTrue(Screens.until(() -> b.getString(R.string.hfh_add_success).equals(ShadowToast.getTextOfLatestToast()), 10000));

        TacticsDetailsWithSaveActivity c = open(picks, null, null, "tacticsChoose");
        View remove = ((ListView) c.findViewById(R.id.lv)).getChildAt(2).findViewById(R.id.btn_zixuan);
        assertEquals("-自选", ((TextView) remove).getText().toString());
        remove.performClick();
        assertTrue(Screens.until(() -> c.getString(R.string.hfh_delete_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Lets the label change settle after the delete toast before the row text is read again.
        Screens.run(300);
        assertEquals("+ 自选", text(((ListView) c.findViewById(R.id.lv)).getChildAt(2), R.id.btn_zixuan));
    }

    /** The result stocks as CeLueDetailsAdapter shows them: a row reused for a stock with sell signals, like and favourite taps. */
    @Test
    public void theStockAdapterShowsReusedRowsAndTakesTaps() {
        // Signing in first makes the favourite tap at the end reach the add-success path.
        Screens.signIn();
        TacticsDetailsWithSaveActivity a = open("[{\"classifiedID\":\"2\",\"setID\":\"5\"}]", null, null, "tacticsChoose");
        List<StrategyStockList> stocks = new ArrayList<>();
        for (Object o : ((TacticsDetailsListView) a.findViewById(R.id.lv)).getList()) {
            // Only entries whose type is not 1 are handed to the adapter.
            if (((StrategyStockList) o).getType() != 1) stocks.add((StrategyStockList) o);
        }
        // `noSell` ends as the first index whose sell set is "[]", and `sell` as the first index
        // with any other value. For the sets "[]", "[x]", "[]" that gives 0 and 1. If either kind
        // is missing, its index stays -1 and `getView` below is called with -1.
        int noSell = -1, sell = -1;
        for (int i = 0; i < stocks.size(); i++) {
            if ("[]".equals(stocks.get(i).getStockShellSet())) noSell = noSell < 0 ? i : noSell;
            else sell = sell < 0 ? i : sell;
        }
        // A fresh adapter over the filtered list, separate from the one the screen itself uses.
        CeLueDetailsAdapter adapter = new CeLueDetailsAdapter(a, stocks);
        ListView lv = a.findViewById(R.id.lv);
        View row = adapter.getView(noSell, null, lv);
        assertEquals(View.GONE, row.findViewById(R.id.tv_name2).getVisibility());
        // Reusing the row from the no-sell stock as the convert view checks that the adapter
        // resets the name, the sell-signal line and the sell badge for the new stock.
        row = adapter.getView(sell, row, lv);
        assertEquals(stocks.get(sell).getStockName(), text(row, R.id.tv_description));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_name2).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_sell).getVisibility());
        assertTrue(text(row, R.id.tv_name2).length() > 0);

        String count = stocks.get(sell).getStockUpCount();
        assertEquals(count, text(row, R.id.tv_upCount));
        row.findViewById(R.id.iv_stockUp).performClick();
        // One tap on the like icon must raise the shown count by one, so "7" becomes "8".
        // `parseInt` fails the test if the server count is not numeric.
        assertEquals(String.valueOf(Integer.parseInt(count) + 1), text(row, R.id.tv_upCount));
        row.findViewById(R.id.btn_zixuan).performClick();
        // The button label changes straight away, before the add-success toast arrives from the
        // server.
        assertEquals(a.getString(R.string.remove_zixuan), text(row, R.id.btn_zixuan));
        assertTrue(Screens.until(() -> a.getString(R.string.hfh_add_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void aThreeStepResultIsSavedUnderANameOnceLoggedInThenShared() {
        // Two sets under classifiedID 0, the same picks `ThreeChooseStockActivityTest` expects the
        // three-step wizard to send.
        String risk = "[{\"classifiedID\":\"0\",\"setID\":\"10\"},{\"classifiedID\":\"0\",\"setID\":\"12\"}]";
        // With no user id, Save must send the user to the login screen instead of opening the name
        // dialog.
        Constant.userID = null;
        TacticsDetailsWithSaveActivity a = open(risk, "2", "2", "threeChoose");
        a.findViewById(R.id.tv_save).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Screens.signIn();
        TacticsDetailsWithSaveActivity b = open(risk, "2", "2", "threeChoose");
        // The count is kept so `c` can show that saving leaves the result count unchanged.
        String count = text(b, R.id.tv_stockCount);
        assertEquals("三步选股", shareShows(b));
        b.findViewById(R.id.tv_save).performClick();
        Dialog name = TacticsChooseStockActivityTest.dialogWith(R.id.et_name);
        // Confirming with an empty name must show the empty-name toast ("策略名不能为空") and leave the
        // dialog open.
        name.findViewById(R.id.yes).performClick();
        assertEquals("策略名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.et_name)).setText("稳健中长线智能组合");
        name.findViewById(R.id.yes).performClick();
        assertTrue(Screens.until(() -> !name.isShowing(), 10000));
        assertEquals(b.getString(R.string.hfh_success), ShadowToast.getTextOfLatestToast());
        // The nine-character name is shown as its first eight characters followed by " ...".
        assertEquals("稳健中长线智能组 ...", text(b, R.id.tv_celue_name));
        assertEquals(View.GONE, b.findViewById(R.id.tv_save).getVisibility());
        assertEquals("稳健中长线智能组合", shareShows(b)); // saved: shares the saved strategy

        // The same picks opened again are unsaved once more, so Save is offered. Reusing the name
        // must be refused with "策略名称已存在" and must keep the dialog open.
        TacticsDetailsWithSaveActivity c = open(risk, "2", "2", "threeChoose");
        assertEquals(count, text(c, R.id.tv_stockCount));
        c.findViewById(R.id.tv_save).performClick();
        Dialog again = TacticsChooseStockActivityTest.dialogWith(R.id.et_name);
        ((EditText) again.findViewById(R.id.et_name)).setText("稳健中长线智能组合");
        again.findViewById(R.id.yes).performClick();
        assertTrue(Screens.until(() -> "策略名称已存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(again.isShowing());
    }
}
