/*
 * One Robolectric test of SearchActivity against the served backend, where text typed into
 * et_search drives queries whose matches fill the lv list. It checks that a cleared field keeps
 * the list without an adapter even if an earlier query answers late. It also checks that a keyword
 * with no match raises the "条件不符合" toast. Finally, "茅台" must give exactly one row, and that row
 * opens StockDetailActivity with ticker and exchange extras.
 */
package com.solrafen.solrafen.ui.home.searchstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.model.Search;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** Typing a keyword lists the matching stocks; no match shows the code's toast; a row opens its stock. */
    @Test
    public void searchListsMatchesAndOpensOne() {
        Screens.serve();
        SearchActivity a = Screens.start(SearchActivity.class);
        EditText key = (EditText) a.findViewById(R.id.et_search);
        ListView lv = (ListView) a.findViewById(R.id.lv);
        // a reply that comes after its text was wiped out lists nothing
        key.setText("茅台");
        key.setText("");
        // Lets pending work finish, so a late reply to the first "茅台" query would have shown up by
        // now; the adapter must still be null.
        Screens.settle();
        assertNull(lv.getAdapter());
        key.setText("没有这只股");
        assertTrue(Screens.until(() -> "条件不符合".equals(ShadowToast.getTextOfLatestToast()), 10000));
        key.setText("茅台");
        assertTrue(Screens.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, 10000));
        assertEquals(1, lv.getAdapter().getCount());
        Search found = (Search) lv.getAdapter().getItem(0);
        assertEquals("贵州茅台", found.getStockName());
        // Goes through the ListView's item-click path, as a user tap would; the intent must name
        // StockDetailActivity with "600519" and "XSHG".
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600519", detail.getStringExtra("ticker"));
        assertEquals("XSHG", detail.getStringExtra("exchange"));
    }
}
