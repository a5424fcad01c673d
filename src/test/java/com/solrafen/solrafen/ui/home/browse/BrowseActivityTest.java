/*
 * Robolectric tests of commenting in the discussion screens. The first test follows
 * BrowseActivity's topic list into TopicEvaluationIndividualStocksActivity. The second test hosts
 * ChatHotStockFragment through ChatFragmentAdapter in a ViewPager on a bare FragmentActivity. Both
 * tap thumbs-up, write comments or replies through ReplyValueActivity using the group and reply
 * helpers of EvaluationIndividualStocksActivityTest, and check both the screen and the server,
 * read back with Screens.post.
 */
package com.solrafen.solrafen.ui.home.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.adapter.home.stockchat.ChatFragmentAdapter;
import com.solrafen.solrafen.ui.home.evaluation.ReplyValueActivity;
import com.solrafen.solrafen.util.view.review.YNListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.solrafen.solrafen.ui.home.evaluation.EvaluationIndividualStocksActivityTest.group;
import static com.solrafen.solrafen.ui.home.evaluation.EvaluationIndividualStocksActivityTest.reply;

@RunWith(RobolectricTestRunner.class)
public class BrowseActivityTest {

    @Before
    public void setUp() {
        // Every test here starts signed in.
        Screens.signIn();
    }

    /** The topics; a topic opens its comments, which take thumbs-up, a new comment and a reply. */
    @Test
    public void topicsOpenTheirCommentsWhichTakeThumbUpCommentAndReply() {
        BrowseActivity browse = Screens.start(BrowseActivity.class);
        YNListView topics = (YNListView) browse.findViewById(R.id.topicListView);
        assertTrue(Screens.until(() -> topics.getList().size() == 3, 10000));
        // The row for position 1 is built directly from the adapter. performItemClick then passes
        // that view with position 1 and id 1.
        View row = topics.getAdapter().getView(1, null, topics);
        assertTrue(Screens.texts(browse).contains("新能源还能追吗"));
        topics.performItemClick(row, 1, 1);
        // The topic screen is started for a result. The test takes the recorded intent and starts
        // that screen itself.
        ShadowActivity.IntentForResult asked = shadowOf(browse).getNextStartedActivityForResult();
        TopicEvaluationIndividualStocksActivity topic = Screens.start(asked.intent);
        ExpandableListView list = (ExpandableListView) topic.findViewById(R.id.evaluationExpandableListView);
        assertTrue(Screens.until(() -> list.getExpandableListAdapter().getGroupCount() > 0, 10000));
        assertEquals("新电池量产是实质利好。", group(list, 0).getText().toString());
        View g = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        g.findViewById(R.id.thumbItem).performClick();
        // The count shows 3 right after the tap. The server's comments for topic 2 must then
        // report up_count 3.
        assertEquals("3", ((TextView) g.findViewById(R.id.thumbUpCount)).getText().toString());
        assertTrue(Screens.until(() -> Screens.post("do=topic&cmd=getTopicComments", "topicID", "2")
                .contains("\"up_count\":\"3\""), 5000));
        // The message button asks for a reply. reply() completes it, and the reply must then
        // appear as the group's only child.
        g.findViewById(R.id.message).performClick();
        reply(topic, "电池技术还要再观察");
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        // The comment button writes a new top-level comment, which is expected at group 0 above
        // the older ones.
        topic.findViewById(R.id.comment).performClick();
        reply(topic, "估值已经不便宜了，谨慎");
        assertEquals("估值已经不便宜了，谨慎", group(list, 0).getText().toString());
        String server = Screens.post("do=topic&cmd=getTopicComments", "topicID", "2");
        assertTrue(server.contains("估值已经不便宜了，谨慎") && server.contains("电池技术还要再观察"));
    }

    /** Hot comments, hosted by ChatFragmentAdapter, take thumbs-up and a reply. */
    @Test
    public void hotCommentsTakeThumbUpAndReply() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // The pager gets a view id so the fragment manager has a container in which to place the
        // page fragments.
        pager.setId(R.id.frame_layout);
        host.setContentView(pager);
        ChatFragmentAdapter adapter = new ChatFragmentAdapter(host.getSupportFragmentManager());
        pager.setAdapter(adapter);
        Screens.run(200);
        // Page 0 of the adapter is the hot-comments fragment, and its list is read from that
        // fragment's view.
        ChatHotStockFragment hot = (ChatHotStockFragment) adapter.getItem(0);
        ExpandableListView list = (ExpandableListView) hot.getView().findViewById(R.id.evaluationExpandableListView);
        assertTrue(Screens.until(() -> list.getExpandableListAdapter().getGroupCount() > 0, 10000));
        // the most liked topic comment first
        assertEquals("消费板块估值修复，继续持有。", group(list, 0).getText().toString());
        View g = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        g.findViewById(R.id.thumbItem).performClick();
        assertTrue(Screens.until(() -> Screens.post("do=topic&cmd=getHotComments").contains("\"up_count\":\"6\""), 5000));
        g.findViewById(R.id.message).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        // A reply from a hot comment must request the child-topic-reply type, so
        // ReplyValueActivity sends it as a reply to a topic comment.
        assertEquals(ReplyValueActivity.TYPE_CHILD_TOPIC_REPLAY, asked.intent.getIntExtra(ReplyValueActivity.KEY_TYPE, 0));
        ReplyValueActivity r = Screens.start(asked.intent);
        ((TextView) r.findViewById(R.id.editText)).setText("消费确实在复苏");
        com.solrafen.solrafen.ui.home.evaluation.EvaluationIndividualStocksActivityTest.complete(r);
        assertTrue(Screens.until(r::isFinishing, 10000));
        // The host is a plain FragmentActivity that does not pass results on, so the reply's
        // result is handed straight to the adapter with request code 17.
        adapter.handlerActivityResult(17, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(Screens.post("do=topic&cmd=getHotComments").contains("消费确实在复苏"));
    }
}
