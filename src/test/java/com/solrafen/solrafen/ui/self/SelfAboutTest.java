/*
 * Checks the about screen's entries, its app share and the Q&A drill-down. Each entry is tapped
 * and the screen it starts is checked with `nextIntent` and `start`, helpers shared with
 * `SelfFragmentTest` and `Screens`. The Q&A test waits for each list to load and reads its first
 * row. It then follows a category to its questions and a question to its answer page.
 */
package com.solrafen.solrafen.ui.self;

import static com.solrafen.solrafen.Screens.*;
import static com.solrafen.solrafen.ui.self.SelfFragmentTest.loadedUrl;
import static com.solrafen.solrafen.ui.self.SelfFragmentTest.nextIntent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.ui.debug.DebugActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The about screen and its Q&A. */
@RunWith(RobolectricTestRunner.class)
public class SelfAboutTest {

    @Before
    public void setUp() {
        serve();
    }

    /** Row texts of a list view as its adapter builds them. */
    private static String row(ListView list, int pos) {
        View v = list.getAdapter().getView(pos, null, list);
        return ((TextView) v.findViewById(R.id.titleProblem)).getText().toString();
    }

    private static void tap(ListView list, int pos) {
        // Clicks with a freshly built row as the view and `pos` as both position and id, which is
        // enough for a listener that reads the position.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    @Test
    public void aboutEntriesOpenTheirScreensAndTheVersionCheckAnswers() {
        Activity about = start(SelfAboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().length() > 0);
        about.findViewById(R.id.ll_wechat).performClick();
        assertTrue(texts(start(nextIntent(SelfWechatActivity.class))).contains("微信公众号"));
        about.findViewById(R.id.ll_feedback).performClick();
        about.findViewById(R.id.ll_aboutUS).performClick();
        start(nextIntent(AboutUsActivity.class));
        about.findViewById(R.id.ll_gotoMarketRemark).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The rating entry must open a market link built from this app's package name.
        assertEquals("market://details?id=" + about.getPackageName(), market.getDataString());
        about.findViewById(R.id.seeError).performClick();
        nextIntent(DebugActivity.class);
        about.findViewById(R.id.ll_versionControl).performClick();
        // The version check answers asynchronously; the stub must report the app as already up to
        // date.
        assertTrue(until(() -> about.getString(R.string.hfh_now_new_version).equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void shareTheAppOffersTheDownloadLink() {
        Activity about = start(SelfAboutActivity.class);
        about.findViewById(R.id.shareView).performClick();
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 10000));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View qq = popup.getContentView().findViewWithTag(SHARE_MEDIA.QQ);
        qq.performClick();
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text sits in the intent wrapped inside the chooser and must end with the
        // download page path. The text itself becomes the failure message.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("/apph5/index.php?do=page&name=download"));
    }

    @Test
    public void questionsListCategoriesThenTheirQuestionsThenTheAnswerPage() {
        Activity about = start(SelfAboutActivity.class);
        about.findViewById(R.id.ll_question).performClick();
        Activity qa = start(nextIntent(SelfQAActivity.class));
        ListView cats = qa.findViewById(R.id.problemAllListView);
        // Categories load from the server, so this waits until the adapter holds at least one.
        assertTrue(until(() -> cats.getAdapter().getCount() > 0, 10000));
        String cat = row(cats, 0);
        tap(cats, 0);
        Activity questions = start(nextIntent(DetailedQuestionsActivity.class));
        // The questions screen must show the chosen category's title.
        assertTrue(texts(questions).contains(cat));
        ListView list = questions.findViewById(R.id.detailedQuestionListView);
        assertTrue(until(() -> list.getAdapter().getCount() > 0, 10000));
        String title = row(list, 0);
        tap(list, 0);
        Activity page = start(nextIntent(WebActivity.class));
        // The answer page must load an article view address, and show the category title.
        assertTrue(loadedUrl(page).contains("do=news&cmd=view&action=show&id="));
        assertTrue(texts(page).contains(cat));
        assertFalse(title.isEmpty());
    }
}
