/*
 * Signs in, opens the choose-stock tab and goes to the "my strategies" page. It checks the empty
 * prompt, subscribes strategy 1 directly on the server and reloads the page by pausing and
 * resuming the main screen. Then it checks the row, that tapping it opens the strategy's details,
 * and that deleting it in edit mode brings the prompt back.
 */
package com.solrafen.solrafen.ui.choosestock.fragment;

import static com.solrafen.solrafen.ui.choosestock.ChooseStockFragmentTest.tap;
import static com.solrafen.solrafen.ui.choosestock.ChooseStockFragmentTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.choosestock.ChooseStockFragmentTest;
import com.solrafen.solrafen.ui.home.tactics.TacticsChooseStockActivity;
import com.solrafen.solrafen.ui.home.tactics.TacticsDetailsActivity;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.util.PreferencesUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyStrategyFragmentTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    /** Set-up only: the signed-in user subscribes a system strategy on the stand-in server. */
    private static void subscribe(String systemStrategyID) throws Exception {
        // The server address comes from the solrafen.server system property, and the signed-in
        // user's saved token is sent as a header.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("solrafen.server")
                + "/appapi/index.php?do=user&cmd=addUserSysStrategy").openConnection();
        c.setRequestProperty("token", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token"));
        // Writing a body after setDoOutput makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("systemStrategyID=" + systemStrategyID).getBytes("UTF-8"));
        }
        // Reading the response is what makes the request complete; an error status makes
        // getInputStream throw, which fails the test.
        c.getInputStream().close();
    }

    /** The list row that holds the view with this text. */
    private static View row(ListView list, String text) {
        View row = viewWithText(list, text);
        // Climbs from the text's view until its parent is the list itself, giving the row that is
        // a direct child of the list.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Add-strategy prompt, my strategies, open one, unsubscribe it. */
    @Test
    public void myStrategies() throws Exception {
        Screens.signIn();
        ActivityController<MainTableActivity> c = ChooseStockFragmentTest.chooseStockTab();
        MainTableActivity main = c.get();
        tap(main, "我的策略");
        // none yet: the prompt offers to add one
        assertTrue(Screens.until(() -> viewWithText(main.getWindow().getDecorView(), "+添加策略") != null, 10000));
        tap(main, "+添加策略");
        assertEquals(TacticsChooseStockActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        subscribe("1");
        // Pausing and resuming makes the page load again, so the subscription made behind its back
        // shows up.
        c.pause().resume();
        assertTrue(Screens.until(() -> Screens.texts(main).contains("α策略"), 10000));
        String texts = Screens.texts(main);
        // The row shows its name, today's count of 3, two stocks with their changes and two tags.
        assertTrue(texts, texts.contains("α策略\n今日入选 \n3\n 支\n五粮液\n贵州茅台\n+1.61%\n+1.27%\n均线多头\n低市盈率\n"));
        ListView list = main.findViewById(R.id.strategyListView);
        OwnChangStockFragmentTest.touch(list, row(list, "α策略"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TacticsDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The details are opened for the subscribed strategy, id "1".
        assertEquals("1", open.getStringExtra("systemStrategyId"));
        // edit, delete: the list is empty again and the prompt returns
        viewWithText(list, "编辑").performClick();
        Screens.run(300);
        ((ViewGroup) row(list, "α策略")).getChildAt(0).performClick();
        assertTrue(Screens.until(() -> viewWithText(main.getWindow().getDecorView(), "+添加策略") != null, 10000));
        // The row is gone as well as the prompt returning, so the delete reached the list and not
        // only the prompt.
        assertTrue(viewWithText(list, "α策略") == null);
    }
}
