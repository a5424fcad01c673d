/*
 * Reuses the stock evaluation screen for a topic. The list comes from the topic evaluation call,
 * keyed by the id in the intent. Thumb-ups go to the hot thumb-up call. Replies to an entry and
 * new comments on the topic open ReplyValueActivity in its topic child and group modes.
 */
package com.solrafen.solrafen.ui.home.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrafen.solrafen.model.home.evaluation.EvaluationGroupModel;
import com.solrafen.solrafen.ui.home.evaluation.EvaluationIndividualStocksActivity;
import com.solrafen.solrafen.ui.home.evaluation.ReplyValueActivity;

/**
 * 话题的评价，和个股的有点不一样。
 */
public class TopicEvaluationIndividualStocksActivity extends EvaluationIndividualStocksActivity {

    @Override
    protected void setViewData() {
        // The page size is set before the parent's setViewData runs.
        mEvaluationExpandListView.setPagerNumber(10);
        super.setViewData();
    }

    @Override
    protected void getReplyList() {
        // Lists evaluations for the topic id instead of a stock.
        mEvaluationController.getTopicEvaluationList(getKeyId());
    }

    /**
     * 跳转到其他页面
     */
    public static void open(Activity activity, String id, String name) {
        Intent intent = new Intent(activity, TopicEvaluationIndividualStocksActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TITLE, name);
        // Request code 17 sends the result back to the caller's onActivityResult.
        activity.startActivityForResult(intent, 17);
    }

    /**
     * key
     */
    public static final String KEY_ID = "1";

    /**
     * 得到Key值
     */
    public String getKeyId() {
        // Returns null when the activity was started without KEY_ID, for example not through open.
        return getIntent().getStringExtra(KEY_ID);
    }

    @Override
    public void onThumbUp(EvaluationGroupModel model, int position, View thumbUpImageView) {
        mEvaluationController.onHotThumbUp(model.getId());
    }

    @Override
    public void onReplyMessage(EvaluationGroupModel model, int mark) {
        // The replied group is stored in the inherited mGroupModel before the reply screen opens.
        mGroupModel = model;
        ReplyValueActivity.openChild(this, model.getId(), ReplyValueActivity.TYPE_CHILD_TOPIC_REPLAY);
    }

    @Override
    protected void onComment() {
        // A group-level reply on the topic itself, keyed by the topic id rather than by a single
        // evaluation.
        ReplyValueActivity.openGroup(this, getKeyId(), "", ReplyValueActivity.TYPE_GROUP_TOPIC_REPLAY);
    }


}
