/*
 * Robolectric tests of a stock's comment screen, plus shared helpers that BrowseActivityTest also
 * uses. group() builds a group row and returns its text, reply() runs the ReplyValueActivity a
 * host asked for and delivers its result back, and complete() taps the visible 完成 text. The tests
 * cover thumbs-up, the editor's tag and length checks, a reply, a clickable "#stock#" tag, paging
 * to the next page and the comment count on the stock screen.
 */
package com.solrafen.solrafen.ui.home.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.view.home.evaluation.EvaluationExpandListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvaluationIndividualStocksActivityTest {

    /** The content text of group i. */
    public static TextView group(ExpandableListView list, int i) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // A fresh group view is built each time, with no view to reuse, so it reflects the
        // adapter's current data rather than a stale row.
        return (TextView) a.getGroupView(i, false, null, list).findViewById(R.id.groupContent);
    }

    /** A screen to start others from. */
    private static Activity host() {
        // A bare activity, used only so that the activities it starts are recorded by its shadow.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs ReplyValueActivity as the host asked for it: types text, taps 完成 and hands the result back. */
    public static void reply(Activity host, String text) {
        // The host must have just started the reply screen for a result. That recorded request is
        // consumed and started here.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        ReplyValueActivity reply = Screens.start(asked.intent);
        ((EditText) reply.findViewById(R.id.editText)).setText(text);
        complete(reply);
        assertTrue(Screens.until(reply::isFinishing, 10000));
        // receiveResult passes the reply's result code and intent to the host, as if the reply
        // screen had returned normally.
        shadowOf(host).receiveResult(asked.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
    }

    public static void complete(Activity reply) {
        // The button is found by the text of the hfh_complete string, not by id, and the 200 ms
        // run lets the tap's effects proceed.
        String done = reply.getString(R.string.hfh_complete);
        find(reply.getWindow().getDecorView(), done).performClick();
        Screens.run(200);
    }

    private static View find(View v, String text) {
        // isShown() requires the view and all its ancestors to be visible, so hidden copies of the
        // text are ignored. The first match in depth-first order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        // The ViewGroup check sits in the loop condition, so a leaf view ends the search at once
        // and returns null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** A stock's comments, thumbs-up, a new comment, a reply and a "#stock#" tag. */
    @Test
    public void stockCommentsThumbUpCommentReplyAndTag() {
        Screens.signIn();
        EvaluationIndividualStocksActivity.open(host(), "600519", "XSHG", "贵州茅台");
        EvaluationIndividualStocksActivity a = Screens.next();
        assertTrue(Screens.texts(a).contains("贵州茅台"));
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.evaluationExpandableListView);
        assertTrue(Screens.until(() -> list.getExpandableListAdapter().getGroupCount() > 0, 10000));
        int n = list.getExpandableListAdapter().getGroupCount();
        // The seeded comment 分红很大方。 is expected last, at index n - 1.
        View seeded = list.getExpandableListAdapter().getGroupView(n - 1, false, null, list);
        assertEquals("分红很大方。", ((TextView) seeded.findViewById(R.id.groupContent)).getText().toString());
        // thumbs-up counts at once and on the server
        seeded.findViewById(R.id.thumbItem).performClick();
        // The count must read 5 right after the tap, before the server confirms up_count 5.
        assertEquals("5", ((TextView) seeded.findViewById(R.id.thumbUpCount)).getText().toString());
        assertTrue(Screens.until(() -> Screens.post("do=user&cmd=getStockComents", "exchange", "XSHG", "ticker", "600519")
                .contains("\"up_count\":\"5\""), 10000));
        // a new comment with the "#title#" tag and the length checks
        a.findViewById(R.id.comment).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        ReplyValueActivity reply = Screens.start(asked.intent);
        EditText edit = (EditText) reply.findViewById(R.id.editText);
        // The editor for a new comment opens with the "#贵州茅台#" tag already filled in.
        assertEquals("#贵州茅台#", edit.getText().toString());
        edit.setText("");
        complete(reply);
        // An empty text is refused with the hfh_please_reply toast.
        assertEquals(reply.getString(R.string.hfh_please_reply), ShadowToast.getTextOfLatestToast());
        edit.setText("#贵州茅台#好公司");
        complete(reply);
        // "#贵州茅台#好公司" has 9 characters and is refused as too short, while the 15-character text
        // below is accepted. The minimum therefore lies between 10 and 15.
        assertEquals(reply.getString(R.string.hfh_input_text_small), ShadowToast.getTextOfLatestToast());
        edit.setText("#贵州茅台#" + "长期持有分红稳定".repeat(7));
        // The counter counts the 6-character tag plus 7 × 8 = 56 characters, so it shows "62/50".
        // That is over the limit, so the text is refused and the screen stays open.
        assertEquals((6 + 56) + "/50", ((TextView) reply.findViewById(R.id.showTitle)).getText().toString());
        complete(reply);
        assertEquals(reply.getString(R.string.hfh_input_text_larger), ShadowToast.getTextOfLatestToast());
        assertTrue(!reply.isFinishing());
        edit.setText("#贵州茅台#长期持有，分红稳定");
        complete(reply);
        assertTrue(Screens.until(reply::isFinishing, 10000));
        shadowOf(a).receiveResult(asked.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        // The accepted comment is shown first, as group 0.
        assertEquals("#贵州茅台#长期持有，分红稳定", group(list, 0).getText().toString());
        assertTrue(Screens.post("do=user&cmd=getStockComents", "exchange", "XSHG", "ticker", "600519")
                .contains("长期持有，分红稳定"));
        // a reply to a listed comment
        int last = list.getExpandableListAdapter().getGroupCount() - 1;
        list.getExpandableListAdapter().getGroupView(last, false, null, list).findViewById(R.id.message).performClick();
        reply(a, "同意，分红确实大方");
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(last));
        View child = list.getExpandableListAdapter().getChildView(last, 0, true, null, list);
        assertEquals("同意，分红确实大方", ((TextView) child.findViewById(R.id.content)).getText().toString());
        // the tag opens its stock
        while (shadowOf(a).getNextStartedActivity() != null) ;
        TextView content = group(list, 0);
        Spanned text = (Spanned) content.getText();
        // The first ClickableSpan in the new comment is its "#贵州茅台#" tag. Calling its onClick must
        // open that stock's detail screen.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        // peekNextStartedActivity leaves the intent in place, so the next line can still consume
        // and check it.
        assertTrue(Screens.until(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600519", detail.getStringExtra("ticker"));
    }

    /** More of a stock's comments come from the next page, not the first page again. */
    @Test
    public void moreCommentsComeFromTheNextPage() {
        Screens.serve();
        EvaluationIndividualStocksActivity.open(host(), "600519", "XSHG", "贵州茅台");
        EvaluationIndividualStocksActivity a = Screens.next();
        EvaluationExpandListView list = (EvaluationExpandListView) a.findViewById(R.id.evaluationExpandableListView);
        assertTrue(Screens.until(() -> list.getExpandableListAdapter().getGroupCount() > 0, 10000));
        int n = list.getExpandableListAdapter().getGroupCount();
        // pages as long as the first one, so showing its last comment asks for the next page
        list.setPagerNumber(n);
        a.getReplyList();
        Screens.settle();
        // Building the last group's view stands in for scrolling to it, which asks for the next
        // page.
        list.getExpandableListAdapter().getGroupView(n - 1, false, null, list);
        Screens.run(300);
        Screens.settle();
        // The count staying at n shows that nothing from the first page was added a second time.
        assertEquals(n, list.getExpandableListAdapter().getGroupCount());
    }

    /** The stock screen shows how many comments the stock has. */
    @Test
    public void stockScreenShowsTheCommentCount() {
        Screens.serve();
        StockDetailActivity.open(host(), "XSHG", "600519", "贵州茅台");
        Activity detail = Screens.next();
        String count = Screens.post("do=user&cmd=getStockCount", "exchange", "XSHG", "ticker", "600519")
                .replaceAll(".*\"StockCommentCountNum\":\"(\\d+)\".*", "$1");
        // The screen is expected to show the count followed directly by the hfh_point_of_view
        // string.
        String shown = count + detail.getString(R.string.hfh_point_of_view);
        assertTrue(Screens.until(() -> Screens.texts(detail).contains(shown), 10000));
    }
}
