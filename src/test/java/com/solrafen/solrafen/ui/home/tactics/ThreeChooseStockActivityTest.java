/*
 * Walks the three-page stock-picking wizard and checks the intent it starts for the result screen.
 * Each page's next button moves the pager one page on. The final next only starts
 * `TacticsDetailsWithSaveActivity` after a choice on the status row. The chosen options must
 * arrive as the two sets and `type`/`zhineng` "2" that the result screen's own test uses. Back
 * steps through the pages one at a time and finishes the screen from the first page.
 */
package com.solrafen.solrafen.ui.home.tactics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.util.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreeChooseStockActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    @Test
    public void threeStepsGiveTheResultsOfTheChoicesAndBackStepsBack() {
        ThreeChooseStockActivity a = Screens.start(ThreeChooseStockActivity.class);
        ViewPager pager = a.findViewById(R.id.viewpager);
        String help = a.getString(R.string.explain);
        assertTrue(Screens.texts(a).contains(a.getString(R.string.hfh_choose_you_best)));
        // The help text must appear only on the third page, not on the first.
        assertTrue(!Screens.texts(a).contains(help));

        a.findViewById(R.id.btn_right_1).performClick();
        a.findViewById(R.id.btn_next_1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Screens.texts(a).contains("选择投资周期"));
        a.findViewById(R.id.btn_next_2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(Screens.texts(a).contains(help));

        a.findViewById(R.id.btn_right_3).performClick();
        a.findViewById(R.id.btn_next_3).performClick();
        // Choosing only `btn_right_3` and pressing next must start nothing; the status button must
        // also be chosen.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.btn_status_2).performClick();
        a.findViewById(R.id.btn_next_3).performClick();
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(TacticsDetailsWithSaveActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("[{\"classifiedID\":\"0\",\"setID\":\"10\"},{\"classifiedID\":\"0\",\"setID\":\"12\"}]",
                results.getStringExtra("stockDetails"));
        assertEquals("2", results.getStringExtra("type"));
        assertEquals("2", results.getStringExtra("zhineng"));
        assertEquals("threeChoose", results.getStringExtra("chooseType"));

        // The help text opens a web page asynchronously, so this waits for the started activity.
        TacticsChooseStockActivityTest.click(a, help);
        assertTrue(Screens.until(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The on-screen "返回" button steps from page 2 back to page 1, and each back press steps
        // one further. A back press on page 0 finishes the activity.
        TacticsChooseStockActivityTest.click(a, "返回");
        assertEquals(1, pager.getCurrentItem());
        a.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
