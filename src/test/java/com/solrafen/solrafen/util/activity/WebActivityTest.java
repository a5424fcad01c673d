/*
 * Tests WebActivity, which loads a URL into its WebView with a token header. The page is opened
 * directly, from a push notification's custom payload, and with share, comment and like menus
 * requested through type flags passed to WebActivity.open. Each test takes the page it opened from
 * Screens.next. The helpers reach the bar by position: bar is the first child of the first child
 * of the content root, and its first two children are TextViews joined as "left|right". The bar's
 * third child is the share button, so a change in that layout breaks these indices. The JavaScript
 * bridge registered as "android" is called by reflection to check that pageFinish closes the page.
 */
package com.solrafen.solrafen.util.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.wxapi.WXEntryActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private Application mApp;
    private String mUrl;

    @Before
    public void setUp() {
        Screens.serve();
        mApp = RuntimeEnvironment.getApplication();
        // The URL is the base from Constant.explain with huiCoin appended, and the direct-open,
        // push and share tests all compare against this exact string.
        mUrl = new Constant().explain() + "huiCoin";
    }

    /**
     * Gives access to the last loaded URL, its extra headers, the chrome client and the registered
     * JavaScript interfaces.
     */
    private static ShadowWebView web(WebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.myHfhWebView));
    }

    private static ViewGroup bar(WebActivity activity) {
        // Goes from the content root to its first child and then to that child's first child. Each
        // cast throws ClassCastException if that level is not a ViewGroup.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private static String barTitle(WebActivity activity) {
        ViewGroup bar = bar(activity);
        // An empty left text yields strings such as "|汇币说明", which have nothing before the bar.
        return ((TextView) bar.getChildAt(0)).getText() + "|" + ((TextView) bar.getChildAt(1)).getText();
    }

    @Test
    public void pageLoadsItsUrlShowsTitlesAndClosesWhenItsScriptSaysSo() throws Exception {
        WebActivity.open(mApp, mUrl, "汇币说明");
        WebActivity page = Screens.next();
        assertEquals(mUrl, web(page).getLastLoadedUrl());
        // Only the presence of the token header is checked, not its value.
        assertTrue(web(page).getLastAdditionalHttpHeaders().containsKey("token"));
        assertEquals("|汇币说明", barTitle(page));
        assertEquals(View.GONE, page.findViewById(R.id.evaluationView).getVisibility());

        WebView view = (WebView) page.findViewById(R.id.myHfhWebView);
        // Calling the chrome client's onReceivedTitle directly stands for the page reporting its
        // document title. An empty title is shown as 无标题 instead.
        web(page).getWebChromeClient().onReceivedTitle(view, "汇币");
        assertEquals("|汇币", barTitle(page));
        web(page).getWebChromeClient().onReceivedTitle(view, "");
        assertEquals("|无标题", barTitle(page));

        // The bridge object is found by its registered name and its method by reflection.
        // setAccessible lets invoke reach pageFinish even if the bridge class is not public.
        Object bridge = web(page).getJavascriptInterface("android");
        Method finish = bridge.getClass().getMethod("pageFinish");
        finish.setAccessible(true);
        finish.invoke(bridge);
        // pageFinish does not close the page at once; finishing shows only after Screens.run(100)
        // lets queued work run.
        assertFalse(page.isFinishing());
        Screens.run(100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pushWithCustomUrlOpensThePage() {
        UMessage message = new UMessage();
        // The custom payload is a JSON object whose url key names the page. It is handed to the
        // click handler that PushAgent holds, just as a notification tap would hand it over.
        message.custom = "{\"url\":\"" + mUrl + "\"}";
        PushAgent.getInstance(mApp).getNotificationClickHandler().dealWithCustomAction(mApp, message);
        WebActivity page = Screens.next();
        assertEquals(mUrl, web(page).getLastLoadedUrl());
    }

    @Test
    public void shareMenuSharesThePageToWeChat() {
        // WEB_SHARE among the trailing type flags makes the bar's share button visible. The title
        // and content given here are what WeChat receives.
        WebActivity.open(mApp, mUrl, "汇币说明", "汇币用于购买付费策略", WebActivity.WEB_SHARE);
        WebActivity page = Screens.next();
        View share = bar(page).getChildAt(2);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();

        // The panel is the latest PopupWindow shown, and the targets sit in its first child row.
        ViewGroup panel = (ViewGroup) shadowOf(mApp).getLatestPopupWindow().getContentView();
        assertTrue(shadowOf(mApp).getLatestPopupWindow().isShowing());
        ((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick(); // 微信好友
        // Extras "1" to "4" carry the title, content, URL and target. The target is 0 for this
        // one, while the first target in ShareControllerTest sends 1, and -1 would mean the extra
        // is missing.
        Intent toWeChat = shadowOf(mApp).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toWeChat.getComponent().getClassName());
        assertEquals("汇币说明", toWeChat.getStringExtra("1"));
        assertEquals("汇币用于购买付费策略", toWeChat.getStringExtra("2"));
        assertEquals(mUrl, toWeChat.getStringExtra("3"));
        assertEquals(0, toWeChat.getIntExtra("4", -1));

        // WeChat answers the share request to the same screen, which then closes
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, toWeChat).setup();
        Intent answer = shadowOf(mApp).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertFalse(wx.get().isFinishing());
        wx.newIntent(answer);
        assertTrue(wx.get().isFinishing());
    }

    @Test
    public void commentMenuShowsTheServersCountAndThumbMenuCountsOneLike() {
        // a signed-in user's comment on the market view, so there is a count to show
        Screens.signIn();
        // Posting a comment as the signed-in user makes the server hold a count to show. The
        // expected count is then read back from the server rather than written into the test.
        Screens.post("do=topic&cmd=doComment", "token", PreferencesUtils.getString(mApp, "token"),
                "topicID", "999999", "content", "短线还要震荡");
        String count = new JSON(new JSON(Screens.post("do=topic&cmd=getMarketViewComments")).getString("data"))
                .getString("commentCnt");
        // Of the strings after the title, the third, 12, is the like count shown, and 101 is
        // passed through as given. WEB_EVALUATION shows the comment view and WEB_THUMB_UP shows
        // the like button.
        WebActivity.open(mApp, mUrl, "沪指震荡上行", "", "12", "101", WebActivity.WEB_EVALUATION,
                WebActivity.WEB_THUMB_UP);
        WebActivity page = Screens.next();
        assertEquals(View.VISIBLE, page.findViewById(R.id.evaluationView).getVisibility());
        TextView num = (TextView) page.findViewById(R.id.ChatNum);
        // The count followed by the hfh_point_of_view string appears only after the comment count
        // request returns, hence the long limit.
        assertTrue(Screens.until(() -> num.getText().toString().equals(count + page.getString(R.string.hfh_point_of_view)), 15000));

        View thumb = page.findViewById(R.id.thumbUp);
        TextView likes = (TextView) page.findViewById(R.id.thumbUpCount);
        assertEquals(View.VISIBLE, thumb.getVisibility());
        assertEquals("12", likes.getText().toString());
        // The first tap raises the shown count from 12 to 13. A second tap only shows the 您已经点赞了
        // toast and leaves 13.
        thumb.performClick();
        assertEquals("13", likes.getText().toString());
        thumb.performClick();
        assertEquals("您已经点赞了", ShadowToast.getTextOfLatestToast());
        assertEquals("13", likes.getText().toString());

        // A like count of "0" is shown as the word 赞 rather than a number.
        WebActivity.open(mApp, mUrl, "沪指震荡上行", "", "0", "101", WebActivity.WEB_EVALUATION,
                WebActivity.WEB_THUMB_UP);
        assertEquals("赞", ((TextView) Screens.<WebActivity>next().findViewById(R.id.thumbUpCount)).getText().toString());
    }
}
