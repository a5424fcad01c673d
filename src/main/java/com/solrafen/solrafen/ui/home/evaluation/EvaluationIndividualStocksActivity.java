/*
 * Shows the comments posted on one stock as an expandable list, with the stock named by ticker,
 * exchange and title extras that open() puts on the launching intent. initData binds an
 * EvaluationController to the list and posts the first reply-list request. List callbacks send
 * thumb-ups to the controller, or open ReplyValueActivity for a reply. The tapped group is kept in
 * mGroupModel until onActivityResult hands it and the result back to the controller. onJumpStock
 * stores a stock name and asks the controller for stock info; onStockInfo then opens the stock
 * detail screen from the parsed exchange and ticker.
 */
package com.solrafen.solrafen.ui.home.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.evaluation.EvaluationController;
import com.solrafen.solrafen.model.home.evaluation.EvaluationGroupModel;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.view.home.evaluation.EvaluationExpandListView;

/**
 * 个股评论界面显示
 */
public class EvaluationIndividualStocksActivity extends HfhCommonActivity implements EvaluationExpandListView.OnEvaluationItemListener {

    /**
     * Intent extra keys read by the getters below. Their values differ from the keys of the same
     * names in ReplyValueActivity, so the two screens' extras are separate.
     */
    protected static final String KEY_TICKER = "1";//代码
    protected static final String KEY_EXCHANGE = "2";//公司码
    protected static final String KEY_TITLE = "3";//标题

    protected EvaluationController mEvaluationController;
    protected EvaluationExpandListView mEvaluationExpandListView;
    /**
     * Comment button. Clicks on it are routed through onClick to onComment.
     */
    protected View mComment = null;
    /**
     * Group whose reply screen is open. It is set in onReplyMessage and cleared after
     * onActivityResult uses it.
     */
    protected EvaluationGroupModel mGroupModel;

    /**
     * Name from the last onJumpStock call. onStockInfo passes it as the detail screen's title, so
     * it is only right when onJumpStock ran first.
     */
    private String mStockName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_stocks_details_evaluation, R.string.hfh_shake);
    }

    @Override
    protected void initTopBarView() {
        super.initTopBarView();
        mBarView.setTitle(getKeyTitle());
    }

    @Override
    protected void initView() {
        super.initView();
        mEvaluationExpandListView = (EvaluationExpandListView) findViewById(R.id.evaluationExpandableListView);
        mComment = findViewById(R.id.comment);//评论
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mComment.setOnClickListener(this);
        mEvaluationExpandListView.setOnEvaluationItemListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mEvaluationController = new EvaluationController(this, mEvaluationExpandListView);
        // A Handler made on the main thread posts to the main looper, so the first list request
        // runs after the current lifecycle callback returns, not inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getReplyList();
            }
        });
    }

    protected void getReplyList() {
        mEvaluationController.getReplyList(getKeyTicker(), getKeyExchange());
    }

    public void onSuccessThumbUp(Boolean data) {

    }

    protected void onComment() {
        // openGroup takes the exchange before the ticker, the reverse of this class's own open().
        ReplyValueActivity.openGroup(this, getKeyExchange(), getKeyTicker(), getKeyTitle());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mComment == v) {
            onComment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The controller exists only after initData, so a result that arrives before then is
        // skipped.
        if (mEvaluationController != null) {
            mEvaluationController.onActivityForResult(data, resultCode, mGroupModel);
        }
        // Cleared on every result, so a later result that did not come from a reply tap does not
        // reuse an old group.
        mGroupModel = null;
    }

    @Override
    public void onThumbUp(EvaluationGroupModel model, int pos, View view) {
        mEvaluationController.onThumbUp(model.getId());
    }

    @Override
    public void onReplyMessage(EvaluationGroupModel model, int pos) {
        mGroupModel = model;
        ReplyValueActivity.openChild(this, model.getId());
    }

    @Override
    public void onJumpStock(String stock) {
        mStockName = stock;
        mEvaluationController.setGetStockInfo(stock);
    }

    public void onStockInfo(String data) {
        // A null or empty response ends here without parsing.
        if (data == null || data.length() == 0) {
            return;
        }
        JSON json = new JSON(data);
        String exchangeCD = json.getString("exchangeCD");
        String ticker = json.getString("ticker");
        // A "NONE" exchange or a "000000" ticker does not open the detail screen.
        if (exchangeCD.equals("NONE") || ticker.equals("000000")) {
            return;
        }
        StockDetailActivity.open(this, exchangeCD, ticker, mStockName);
    }

    /**
     * Argument order is ticker, then exchange, then title. The title is stored through the
     * protected helper below.
     */
    public static void open(Context context, String ticker, String exchange, String title) {
        Intent intent = new Intent(context, EvaluationIndividualStocksActivity.class);
        open(intent, title);
        intent.putExtra(KEY_EXCHANGE, exchange);
        intent.putExtra(KEY_TICKER, ticker);
        context.startActivity(intent);
    }

    /**
     * Puts only the title extra on the intent, so a subclass can build its own intent and still
     * fill the title key.
     */
    protected static void open(Intent intent, String title) {
        intent.putExtra(KEY_TITLE, title);
    }

    public String getKeyExchange() {
        return getIntent().getStringExtra(KEY_EXCHANGE);
    }

    public String getKeyTicker() {
        return getIntent().getStringExtra(KEY_TICKER);
    }
    @Override
    public String getKeyTitle() {
        return getIntent().getStringExtra(KEY_TITLE);
    }
}
