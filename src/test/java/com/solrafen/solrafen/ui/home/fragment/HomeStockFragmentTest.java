/*
 * Robolectric tests of the home-screen strategy lists, each run inside the small Host activity
 * against the backend that Screens.serve starts before every test. Host reads the static sFragment
 * while it is being created. When sFragment is null it shows a ViewPager fed by
 * HomeStockViewPageAdapter; otherwise it shows just that one fragment. Each test must therefore
 * set sFragment before building Host. The first test covers the two pager pages, the favourite
 * toggle on a row and opening a strategy's details. The second covers a SmartTacticsFragment list
 * that grows and shrinks as a system strategy is marked as seen and then unseen.
 */
package com.solrafen.solrafen.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.adapter.home.home.HomeStockViewPageAdapter;
import com.solrafen.solrafen.controller.home.tactics.TacticsDetailsController;
import com.solrafen.solrafen.ui.home.tactics.SmartTacticsFragment;
import com.solrafen.solrafen.ui.home.tactics.TacticsDetailsActivity;
import com.solrafen.solrafen.ui.home.tactics.ThreeChooseStockActivity;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.view.home.HomeStockListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeStockFragmentTest {

    /** An app screen holding a pager of HomeStockViewPageAdapter, or one fragment. */
    public static class Host extends HfhCommonActivity {
        /**
         * Static so a test can choose Host's content before Robolectric constructs the activity;
         * the value outlives a test, which is why both tests assign it explicitly.
         */
        static Fragment sFragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (sFragment == null) {
                ViewPager pager = new ViewPager(this);
                // The container needs an id, because the fragment manager attaches pages or the
                // fragment to a view by id; generateViewId keeps it clear of the layout's own ids.
                pager.setId(View.generateViewId());
                setContentView(pager);
                pager.setAdapter(new HomeStockViewPageAdapter(getSupportFragmentManager()));
            } else {
                View frame = new android.widget.FrameLayout(this);
                frame.setId(View.generateViewId());
                setContentView(frame);
                // commitNow attaches the fragment synchronously, so its view already exists when
                // setup() returns and smart.getView() can be used at once.
                getSupportFragmentManager().beginTransaction().add(frame.getId(), sFragment).commitNow();
            }
        }
    }

    @Before
    public void setUp() {
        Screens.serve();
    }

    static HomeStockListView list(Fragment f) {
        // Works only once the fragment has created its view; before that getView() is null.
        return (HomeStockListView) f.getView().findViewById(R.id.listView);
    }

    @Test
    public void hotAndBestGroupPagesListStrategiesWithFavouriteStocks() {
        Screens.signIn();
        Host.sFragment = null;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Waits until both pages are attached and the second one has data. Index 0 is read below
        // as the hot list and index 1 as the best list.
        assertTrue(Screens.until(() -> host.getSupportFragmentManager().getFragments().size() == 2
                && list(host.getSupportFragmentManager().getFragments().get(1)).getList().size() > 0, 10000));
        HomeStockListView hot = list(host.getSupportFragmentManager().getFragments().get(0));
        HomeStockListView best = list(host.getSupportFragmentManager().getFragments().get(1));
        assertEquals("α策略", best.getList().get(0).getSetName());
        assertTrue(Screens.until(() -> hot.getChildCount() > 0, 10000));

        TextView add = hot.getChildAt(0).findViewById(R.id.stockPrice).findViewById(R.id.add);
        assertEquals("+ 自选", add.getText().toString());
        // The label turns into hfh_have_add after the first tap and back to "+ 自选" after the
        // second, so the favourites end as they started.
        add.performClick();
        assertTrue(Screens.until(() -> host.getString(R.string.hfh_have_add).equals(
                ((TextView) hot.getChildAt(0).findViewById(R.id.stockPrice).findViewById(R.id.add)).getText().toString()), 10000));
        ((TextView) hot.getChildAt(0).findViewById(R.id.stockPrice).findViewById(R.id.add)).performClick();
        assertTrue(Screens.until(() -> "+ 自选".equals(
                ((TextView) hot.getChildAt(0).findViewById(R.id.stockPrice).findViewById(R.id.add)).getText().toString()), 10000));

        // Tapping row 0 must start TacticsDetailsActivity, passing that row's strategy id under
        // "systemStrategyId".
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(TacticsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(hot.getList().get(0).getStrategyID(), details.getStringExtra("systemStrategyId"));
    }

    @Test
    public void seenSystemStrategiesAreAddedToAndRemovedFromTheSmartList() {
        Screens.signIn();
        SmartTacticsFragment smart = new SmartTacticsFragment();
        Host.sFragment = smart;
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        Host host = c.get();
        // addLinerLayout is the prompt shown while the smart list is empty; the test waits for it
        // and expects its tap to open ThreeChooseStockActivity.
        View add = smart.getView().findViewById(R.id.addLinerLayout);
        assertTrue(Screens.until(() -> add.getVisibility() == View.VISIBLE, 10000));
        add.performClick();
        assertEquals(ThreeChooseStockActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The anonymous object with onAddSeeSuccess is the controller's callback target; the test
        // ignores the callback and checks the fragment's list instead.
        TacticsDetailsController see = new TacticsDetailsController(new Object() {
            public void onAddSeeSuccess(Boolean added) {
            }
        }, host);
        see.addSee("");
        // An empty id is turned away with the "id是空" toast, and the smart list stays untouched.
        assertEquals("id是空", ShadowToast.getTextOfLatestToast());
        see.addSee("2");
        Screens.run(1000);
        // Pausing and resuming the activity makes the fragment show the server's new state: one
        // entry, "β策略", with the empty-list prompt hidden.
        c.pause().resume();
        assertTrue(Screens.until(() -> list(smart).getList().size() == 1, 10000));
        assertEquals("β策略", list(smart).getList().get(0).getSetName());
        assertEquals(View.GONE, add.getVisibility());

        // Removing the same id "2" must empty the list and bring the add prompt back.
        see.removeSee("2");
        Screens.run(1000);
        c.pause().resume();
        assertTrue(Screens.until(() -> list(smart).getList().size() == 0 && add.getVisibility() == View.VISIBLE, 10000));
    }
}
