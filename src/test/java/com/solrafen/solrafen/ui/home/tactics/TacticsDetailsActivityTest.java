/*
 * Robolectric test of TacticsDetailsActivity's two static open entry points, run from a plain host
 * activity against the served backend. Each screen that open starts is fetched with Screens.next
 * and awaited with TacticsDetailsWithSaveActivityTest.loaded. Both screens are checked for the
 * "α策略" strategy name; the first is also checked, through that class's shared helpers, for a
 * condition text, tags, rows with the query it sends, and share.
 */
package com.solrafen.solrafen.ui.home.tactics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class TacticsDetailsActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    @Test
    public void aSystemStrategyShowsItsStocksTagsRowsAndShare() {
        // as MyStrategyFragment opens it: set id, strategy id, type "1", no share flag
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TacticsDetailsActivity.open(host, "2", "1", "1", false);
        TacticsDetailsActivity a = TacticsDetailsWithSaveActivityTest.loaded(Screens.next());
        assertEquals("α策略", TacticsDetailsWithSaveActivityTest.text(a, R.id.tv_celue_name));
        assertTrue(Screens.texts(a).contains("均线多头"));
        // The query parameter must carry the 低市盈率 set as setID 5 in classifiedID 2.
        TacticsDetailsWithSaveActivityTest.tagsRowsAndCount(a, "低市盈率", "?parameter=[{\"setID\":5,\"classifiedID\":2}]");
        TacticsDetailsWithSaveActivityTest.shareShows(a);

        // opened by the strategy id alone
        TacticsDetailsActivity.open(host, "1");
        TacticsDetailsActivity b = TacticsDetailsWithSaveActivityTest.loaded(Screens.next());
        assertEquals("α策略", TacticsDetailsWithSaveActivityTest.text(b, R.id.tv_celue_name));
    }
}
