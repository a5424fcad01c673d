/*
 * Feeds JSON commands to YNJumpManager.setParams with a ChooseStockWelcomeActivity host and reads
 * the activity started, or null when none is started. A command has a function (jump, web or
 * toast) and a parameter object. For jump, the page key picks the screen; for web, the url and
 * share fields become WebActivity extras; toast only shows its message. The menu test takes its
 * commands from the server's home menu and checks that each listed page opens the right screen and
 * carries its ids and data. The charge test shows the stored mobilepassed value deciding between
 * binding a mobile and paying.
 */
package com.solrafen.solrafen.util.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.ChooseStockWelcomeActivity;
import com.solrafen.solrafen.ui.home.browse.BrowseActivity;
import com.solrafen.solrafen.ui.home.browse.ReviewActivity;
import com.solrafen.solrafen.ui.home.browse.TopicEvaluationIndividualStocksActivity;
import com.solrafen.solrafen.ui.home.shake.ShakeActivity;
import com.solrafen.solrafen.ui.home.tactics.TacticsChooseStockActivity;
import com.solrafen.solrafen.ui.home.tactics.TacticsDetailsWithSaveActivity;
import com.solrafen.solrafen.ui.home.tactics.ThreeChooseStockActivity;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.ui.self.PayMoneyActivity;
import com.solrafen.solrafen.ui.self.SelfQAActivity;
import com.solrafen.solrafen.ui.self.safe_manager.BindMobileActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.http.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YNJumpManagerTest {

    private Application mApp;
    private ChooseStockWelcomeActivity mHost;

    @Before
    public void setUp() {
        Screens.serve();
        mApp = RuntimeEnvironment.getApplication();
        mHost = Screens.start(ChooseStockWelcomeActivity.class);
    }

    /**
     * Returns the next started activity after routing, so null means the command started nothing.
     */
    private Intent route(String json) {
        YNJumpManager.setParams(json, mHost);
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void everyHomeMenuCommandOpensItsScreen() throws Exception {
        // Maps page names as the server's menu sends them to their screens. The size check below
        // fails if the menu gains or loses an entry.
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("ThreeStep", ThreeChooseStockActivity.class);
        screens.put("ManualPickStock", TacticsChooseStockActivity.class);
        screens.put("StrategyResult", TacticsDetailsWithSaveActivity.class);
        screens.put("talk", TopicEvaluationIndividualStocksActivity.class);
        screens.put("LiaoBa", BrowseActivity.class);
        screens.put("YaoYiYao", ShakeActivity.class);
        screens.put("comment", ReviewActivity.class);
        screens.put("question", SelfQAActivity.class);
        JSONArray menu = new JSONObject(Screens.post("do=homePageInterface&cmd=menu")).getJSONArray("data");
        assertEquals(screens.size(), menu.length());
        for (int i = 0; i < menu.length(); i++) {
            // The native field holds the command as a JSON string, so it is parsed again to read
            // its page.
            String command = menu.getJSONObject(i).getString("native");
            JSONObject parameter = new JSONObject(command).getJSONObject("parameter");
            Intent opened = route(command);
            // The command is used as the failure message, so a wrong route names the menu entry
            // that caused it.
            assertEquals(command, screens.get(parameter.getString("page")).getName(), opened.getComponent().getClassName());
            if (parameter.has("setId")) {
                // The setId and classifiedId parameters come back as setID and classifiedID in a
                // one-element JSON array with unquoted values. For example, setId "3" and
                // classifiedId "1" give [{"setID":3,"classifiedID":1}].
                assertEquals("[{\"setID\":" + parameter.getString("setId") + ",\"classifiedID\":"
                        + parameter.getString("classifiedId") + "}]", opened.getStringExtra("stockDetails"));
            }
            if (parameter.has("data")) {
                // The data parameter is passed through unchanged as extra "1".
                assertEquals(parameter.getString("data"), opened.getStringExtra("1"));
            }
        }
        // login is not among the menu entries but still routes to LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                route("{\"function\":\"jump\",\"parameter\":{\"page\":\"login\"}}").getComponent().getClassName());
    }

    @Test
    public void chargeNeedsABoundMobile() {
        String charge = "{\"function\":\"jump\",\"parameter\":{\"page\":\"chargeHuiCoin\"}}";
        // With no mobilepassed stored, charging goes to BindMobileActivity and shows a toast. "0"
        // does the same, and only "1" reaches PayMoneyActivity.
        assertEquals(BindMobileActivity.class.getName(), route(charge).getComponent().getClassName());
        assertEquals("为保证账户安全,充值前请先绑定手机号码!", ShadowToast.getTextOfLatestToast());
        PreferencesUtils.putString(mApp, "mobilepassed", "0");
        assertEquals(BindMobileActivity.class.getName(), route(charge).getComponent().getClassName());
        PreferencesUtils.putString(mApp, "mobilepassed", "1");
        Intent pay = route(charge);
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        // Extra "1" is 1 for chargeHuiCoin and 2 for charge; the default 0 would mean it is
        // missing.
        assertEquals(1, pay.getIntExtra("1", 0));
        assertEquals(2, route("{\"function\":\"jump\",\"parameter\":{\"page\":\"charge\"}}").getIntExtra("1", 0));
    }

    @Test
    public void webAndToastCommandsAndCommandsWithoutEffect() {
        String url = new Constant().explain() + "threeStep";
        Intent plain = route("{\"function\":\"web\",\"parameter\":{\"url\":\"" + url + "\"}}");
        assertEquals(WebActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals(url, plain.getStringExtra(WebActivity.KEY_URL));
        // A web command without isShare still carries a type array, but an empty one rather than
        // null.
        assertArrayEquals(new int[]{}, plain.getIntArrayExtra(WebActivity.KEY_TYPE));

        Intent shared = route("{\"function\":\"web\",\"parameter\":{\"url\":\"" + url
                + "\",\"isShare\":1,\"content\":\"三步选出好股票\"}}");
        assertEquals(url, shared.getStringExtra(WebActivity.KEY_URL));
        assertEquals("三步选出好股票", shared.getStringExtra(WebActivity.KEY_CONTENT));
        // isShare 1 adds WEB_SHARE as the only type, and content becomes KEY_CONTENT.
        assertArrayEquals(new int[]{WebActivity.WEB_SHARE}, shared.getIntArrayExtra(WebActivity.KEY_TYPE));

        // A toast command starts no activity.
        assertNull(route("{\"function\":\"toast\",\"parameter\":{\"toastMsg\":\"活动已结束\"}}"));
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());

        // An unknown page and a jump without a parameter both start nothing, and neither throws.
        assertNull(route("{\"function\":\"jump\",\"parameter\":{\"page\":\"unknown\"}}"));
        assertNull(route("{\"function\":\"jump\"}"));
    }
}
