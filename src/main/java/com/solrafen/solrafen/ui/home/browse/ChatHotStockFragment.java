/*
 * Lists hot evaluations in an expandable list of ten per page, with the reply bar hidden.
 * Thumb-ups, replies and stock taps all go through EvaluationController. initData creates the
 * controller and onActivityCreated asks it for the hot list, so the controller must exist by then.
 * A reply saves the tapped group and opens ReplyValueActivity. The result is then passed to the
 * controller together with that group, and the saved group is cleared. Tapping a stock name saves
 * it and asks the controller for stock info. onStockInfo then opens the stock detail page from the
 * returned JSON.
 */
package com.solrafen.solrafen.ui.home.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.evaluation.EvaluationController;
import com.solrafen.solrafen.model.home.evaluation.EvaluationGroupModel;
import com.solrafen.solrafen.ui.home.evaluation.ReplyValueActivity;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.view.home.evaluation.EvaluationExpandListView;

public class ChatHotStockFragment extends BaseFragment implements EvaluationExpandListView.OnEvaluationItemListener {


    private EvaluationGroupModel mEvaluationGroupModel;
    private EvaluationController mEvaluationController;
    private EvaluationExpandListView mEvaluationExpandListView;

    @Override
    public int getViewResource() {
        return R.layout.activity_stocks_details_evaluation;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.replayView).setVisibility(View.GONE);
        mEvaluationExpandListView = (EvaluationExpandListView) findViewById(R.id.evaluationExpandableListView);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mEvaluationExpandListView.setOnEvaluationItemListener(this);
        mEvaluationExpandListView.setPagerNumber(10);
    }

    @Override
    protected void initData() {
        super.initData();
        // The controller gets the fragment's frame layout, the list and this fragment, so it can
        // call onStockInfo back.
        mEvaluationController = new EvaluationController(mHfhFrameLayout, mEvaluationExpandListView, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEvaluationController.getHotEvaluationList();
    }

    @Override
    public void onThumbUp(EvaluationGroupModel model, int m, View view) {
        mEvaluationController.onHotThumbUp(model.getId());
    }

    public void onSuccessThumbUp(Boolean aBoolean) {

    }

    @Override
    public void onFromActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (mEvaluationController != null) {
            mEvaluationController.onActivityForResult(data, resultCode, mEvaluationGroupModel);
        }
        // Cleared after every result, so a later result cannot reuse the group from an earlier
        // reply.
        mEvaluationGroupModel = null;
    }

    @Override
    public void onReplyMessage(EvaluationGroupModel model, int mark) {
        // Saved here so onFromActivityResult can hand this group to the controller when the reply
        // screen returns.
        mEvaluationGroupModel = model;
        ReplyValueActivity.openChild(getActivity(), model.getId(), ReplyValueActivity.TYPE_CHILD_TOPIC_REPLAY);
    }

    /**
     * 记录当前的名字。
     */
    private String mStockName;

    @Override
    public void onJumpStock(String stock) {
        // Kept because the JSON handled in onStockInfo gives only the exchange and ticker, not the
        // display name.
        mStockName = stock;
        mEvaluationController.setGetStockInfo(stock);
    }

    public void onStockInfo(String string) {
        // A null or empty response stops here without being parsed.
        if (string == null || string.length() == 0) {
            return;
        }
        JSON json = new JSON(string);
        String exchange = json.getString("exchangeCD"); //市场
        String ticker = json.getString("ticker");

        // A result whose exchange is "NONE" or whose ticker is "000000" opens nothing.
        if (exchange.equals("NONE") || ticker.equals("000000")) {
            return;
        }

        StockDetailActivity.open(getActivity(), exchange, ticker, mStockName);
    }
}
