/*
 * Robolectric tests of the news screens against the served backend. The first test signs in and
 * reads ReviewActivity's first list. It thumbs up one row, then opens the next row as an
 * InfoShowActivity, where it posts a comment and thumbs up the article. It then reopens the
 * article to check the comment count and the share popup. newsZan reads the server's own news list
 * over HTTP, confirming that each thumbs-up reached the server and not just the screen. The second
 * test checks InfoActivity's three category tabs and that an article in the second tab opens in
 * WebActivity.
 */
package com.solrafen.solrafen.ui.home.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.model.home.info.InformationModel;
import com.solrafen.solrafen.ui.home.browse.ReviewActivity;
import com.solrafen.solrafen.ui.home.evaluation.EvaluationIndividualStocksActivityTest;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.view.info.InfoListView;

import com.solrafen.solrafen.ui.home.fragment.HomeFragmentTest;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.view.TopBarView;

import android.widget.PopupWindow;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private static InfoListView list(Fragment f) {
        // Needs the fragment's view to exist; otherwise getView() is null.
        return (InfoListView) f.getView().findViewById(R.id.infoListView);
    }

    /** The review list, its thumbs-up, an article with its comments, count, thumbs-up and share. */
    @Test
    public void reviewListThumbUpAndArticleWithComments() {
        Screens.signIn();
        ReviewActivity review = Screens.start(ReviewActivity.class);
        InfoListView list = list(review.getSupportFragmentManager().getFragments().get(0));
        assertTrue(Screens.until(() -> list.getList().size() > 0, 10000));
        InformationModel first = list.getList().get(0);
        // The ListView's adapter counts header rows first, so the position getHeaderViewsCount()
        // is the first data item, list index 0.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(first.getTitle().trim(), ((TextView) row.findViewById(R.id.informationTitle)).getText().toString());
        // The count arrives as a string; for example, a zan of "7" must show as "8" on the row
        // after the tap and, later, in the server's list.
        int zan = Integer.parseInt(first.getZan());
        row.findViewById(R.id.thumbUp).performClick();
        assertEquals(String.valueOf(zan + 1), ((TextView) row.findViewById(R.id.thumbUpCount)).getText().toString());
        // Polled, because the server is updated asynchronously after the row's count has already
        // changed.
        assertTrue(Screens.until(() -> newsZan(first.getId()).equals(String.valueOf(zan + 1)), 5000));
        // a row opens the article screen
        InformationModel second = list.getList().get(1);
        View row2 = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        // Header-adjusted position, so this is data item 1, the second article; the click starts
        // InfoShowActivity for a result.
        list.performItemClick(row2, list.getHeaderViewsCount() + 1, 1);
        ShadowActivity.IntentForResult asked = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(InfoShowActivity.class.getName(), asked.intent.getComponent().getClassName());
        // the article with a comment, its thumbs-up, the comment count and share
        InfoShowActivity show = Screens.start(asked.intent);
        assertTrue(Screens.texts(show).contains(second.getTitle()));
        View bar = show.findViewById(R.id.evaluationView);
        show.findViewById(R.id.comment).performClick();
        // The shared reply helper types the comment text and submits it; the comment must then
        // appear as group 0 of the expandable list.
        EvaluationIndividualStocksActivityTest.reply(show, "文章分析得很到位，赞同");
        ExpandableListView comments = (ExpandableListView) show.findViewById(R.id.evaluationExpandableListView);
        assertEquals("文章分析得很到位，赞同", EvaluationIndividualStocksActivityTest.group(comments, 0).getText().toString());
        bar.findViewById(R.id.thumbUp).performClick();
        String zan2 = String.valueOf(Integer.parseInt(second.getZan()) + 1);
        assertEquals(zan2, ((TextView) bar.findViewById(R.id.thumbUpCount)).getText().toString());
        assertTrue(Screens.until(() -> newsZan(second.getId()).equals(zan2), 5000));
        InfoShowActivity again = Screens.start(asked.intent);
        // Keeps only the digits of commentCnt from the server's reply; after the comment posted
        // above it must not be "0".
        String count = Screens.post("do=topic&cmd=getMarketViewComments").replaceAll(".*\"commentCnt\":\"(\\d+)\".*", "$1");
        assertTrue(!count.equals("0"));
        ExpandableListView c2 = (ExpandableListView) again.findViewById(R.id.evaluationExpandableListView);
        assertTrue(Screens.until(() -> c2.getExpandableListAdapter().getGroupCount() > 0, 5000));
        // ChatNum shows the count immediately followed by the hfh_point_of_view text.
        String shown = count + again.getString(R.string.hfh_point_of_view);
        TextView num = (TextView) again.findViewById(R.id.ChatNum);
        assertTrue(num.getText().toString(), Screens.until(() -> shown.equals(num.getText().toString()), 5000));
        TopBarView top = (TopBarView) HomeFragmentTest.find(again.getWindow().getDecorView(), TopBarView.class);
        // Child 2 of the top bar acts as the share button here; its tap must leave a showing popup
        // window.
        top.getChildAt(2).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share != null && share.isShowing());
    }

    /** The thumbs-up count of an article as the server's list gives it. */
    private static String newsZan(String id) {
        // Fetches the category list and scans it as text, without parsing the JSON.
        try (InputStream in = new URL(Constant.getUrlH5("do=news&cmd=view&action=list&catid=12")).openStream()) {
            // Finds the object whose "id" equals id, then takes the digits of the first "zan"
            // before that object's closing brace.
            Matcher m = Pattern.compile("\"id\":\"" + id + "\"[^}]*\"zan\":\"(\\d+)\"").matcher(new String(in.readAllBytes(), "UTF-8"));
            // An empty string never equals a count, so a polling caller simply keeps waiting.
            return m.find() ? m.group(1) : "";
        } catch (Exception e) {
            // Network or decoding failures become assertion failures, so the test fails instead of
            // passing silently.
            throw new AssertionError(e);
        }
    }

    /** InfoActivity shows the server's categories; a later tab lists its articles and opens one on the web. */
    @Test
    public void infoCategoriesListTheirArticles() {
        Screens.serve();
        InfoActivity info = Screens.start(InfoActivity.class);
        ViewPager pager = (ViewPager) info.findViewById(R.id.infoViewPager);
        // Waits until the pager's adapter holds the three categories that come from the server.
        assertTrue(Screens.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 10000));
        String texts = Screens.texts(info);
        assertTrue(texts, texts.contains("大盘分析") && texts.contains("个股资讯") && texts.contains("行业动态"));
        pager.setCurrentItem(1);
        Screens.run(300);
        InfoListView tab = null;
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            // After setCurrentItem(1), only the page now on screen has its user-visible hint set,
            // so tab ends up as that page's list.
            if (f instanceof InfoFragment && f.getUserVisibleHint()) tab = list(f);
        }
        InfoListView l = tab;
        assertTrue(Screens.until(() -> l.getList().size() > 0, 10000));
        InformationModel m = l.getList().get(0);
        // Clicks the first data row, past any headers; it must start WebActivity with that
        // article's URL under KEY_URL.
        l.performItemClick(l.getAdapter().getView(l.getHeaderViewsCount(), null, l), l.getHeaderViewsCount(), 0);
        Intent web = shadowOf(info).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(m.getUrl(), web.getStringExtra(WebActivity.KEY_URL));
    }
}
