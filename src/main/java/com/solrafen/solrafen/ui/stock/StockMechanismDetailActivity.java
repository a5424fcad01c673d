/*
 * Shows one stock's quote header and its chart page, both chosen by the ticker and exchange passed
 * in the launching intent. onCreate injects the views, then init reads the extras, sends a POST
 * for the quote and wires the back button and a transparent overlay view; initH5 then builds the
 * chart URL and loads it. The overlay forwards every touch to the WebView underneath. Two clicks
 * on it within 500 ms open the same URL in WebActivity, full screen and landscape. If the screen
 * is already landscape at creation, that landscape page opens at once.
 */
package com.solrafen.solrafen.ui.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.DirectionScreen;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.Http;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.solrafen.solrafen.util.view.ColorUtil;
import com.solrafen.solrafen.util.view.util.WebViewUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class StockMechanismDetailActivity extends HfhCommonActivity{

    @ViewInject(R.id.tv_title)
    private TextView stockName;
    @ViewInject(R.id.search)
    private ImageView search;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.stockPrice)
    private TextView stockPrice;
    @ViewInject(R.id.diffPrice)
    private TextView diffPrice;
    @ViewInject(R.id.diffRate)
    private TextView diffRate;
    @ViewInject(R.id.openPrice)
    private TextView openPrice;
    @ViewInject(R.id.yesterdayPrice)
    private TextView yesterdayPrice;
    @ViewInject(R.id.maxPrice)
    private TextView maxPrice;
    @ViewInject(R.id.minPrice)
    private TextView minPrice;
    @ViewInject(R.id.test)
    private View test;
    @ViewInject(R.id.content)
    private WebView content;

    private Context context;
    private String ticker;//股票代码
    private String exchange;//市场代码
    /**
     * Chart page address, set in initH5 and reused by the double-click handler.
     */
    private String url;
    private WebSettings webSetting;//获取WebView属性
    private WebViewUtil mWebViewUtil;
    private long mLastTime;//双击事件状态
    private long mCurTime;//双击事件状态
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_mechanism_detail_scroll);

        context = this;
        // Injection must come before init, which uses the annotated view fields straight away.
        ViewUtils.inject(this);
        init();
        // Must follow init, because initH5 uses mWebViewUtil, which init creates.
        initH5();
    }

    private void init(){
        Intent intent = getIntent();
        ticker = intent.getStringExtra("ticker");
        exchange = intent.getStringExtra("exchange");
        search.setVisibility(View.GONE);

        getStockInfo();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebViewUtil = new WebViewUtil(content, (ProgressBar) findViewById(R.id.progressBar));
        test.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passes the gesture to the WebView beneath, so the chart still responds while the
                // overlay receives the same events.
                content.dispatchTouchEvent(event);
                // Returning false leaves the event unconsumed, so the overlay's own click handling
                // still runs and the click listener below can fire.
                return false;
            }
        });

        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts the previous click time down before recording the new one; e.g. clicks at
                // t and t+300 ms give a difference of 300 < 500 and open the page, while a lone
                // first click compares against 0 and does not.
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if(mCurTime - mLastTime < 500){
                    WebActivity.openNew(StockMechanismDetailActivity.this, url, new int[]{WebActivity.WEB_CLOSE_TOP_BAR,WebActivity.WEB_LANDSCAPE});
                }

            }
        });

    }

    private void initH5(){
        // The ticker is appended directly to the stockLine() prefix, followed by an exchange
        // parameter; e.g. ticker "000001" and exchange "XSHG" give prefix +
        // "000001&exchange=XSHG".
        url = new Constant().stockLine() + ticker + "&exchange=" + exchange;

        mWebViewUtil.setUrlWitchHead(url);

        // If the activity starts in landscape, it goes straight to the full-screen page instead of
        // waiting for a double click.
        if (new DirectionScreen(context).isScreenChange()) {
            WebActivity.openNew(context, url, new int[]{WebActivity.WEB_CLOSE_TOP_BAR,WebActivity.WEB_LANDSCAPE});
        }
    }

    /**
     *获取股票数据
     */
    private void getStockInfo(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("ticker", ticker);
        params.addBodyParameter("exchange", exchange);
        new Http(context).send(HttpRequest.HttpMethod.POST, new Constant().getStockInfo(), params, new HttpCallBack<String>() {
            @Override
            public void onVisitSuccess(ResponseInfo<String> responseInfo) {
                // Only a response whose status string is "1" updates the views; any other status
                // leaves them as they were.
                if (JSON.parseObject(responseInfo.result).getString("status").equals("1")){
                    List<Object> stock = (List<Object>) JSON.parseObject(responseInfo.result).get("data");
                    // A missing or empty data list also leaves the header unchanged; only the
                    // first element is shown.
                    if (null != stock && !stock.isEmpty()){
                        // The title reads as name plus bracketed ticker, e.g. "Name [000001]".
                        stockName.setText(JSON.parseObject(stock.get(0).toString()).getString("stockName")+" ["+JSON.parseObject(stock.get(0).toString()).getString("ticker")+"]");
                        // One colour, chosen from the diffPrice string, is shared by the price,
                        // change and change-rate texts so they always match.
                        int mColor = ColorUtil.colorChoose(JSON.parseObject(stock.get(0).toString()).getString("diffPrice"));

                        stockPrice.setTextColor(mColor);
                        diffPrice.setTextColor(mColor);
                        diffRate.setTextColor(mColor);

                        JSONObject stockObj = JSON.parseObject(stock.get(0).toString());
                        // Formatting with "%s" turns a missing price into the text "null" rather
                        // than an empty field.
                        stockPrice.setText(String.format("%s", stockObj.getString("price")));

                        diffPrice.setText(stockObj.getString("diffPrice"));
                        diffRate.setText(stockObj.getString("diffPriceRate"));
                        openPrice.setText(stockObj.getString("openPrice"));
                        yesterdayPrice.setText(stockObj.getString("preClosePrice"));// 昨收
                        maxPrice.setText(stockObj.getString("high"));
                        minPrice.setText(stockObj.getString("low"));
                    }
                }
            }
        });

    }


}
