/*
 * Shows one stock's detail screen: it reads the ticker, exchange and name from the launching
 * intent, loads an H5 K-line chart into a WebView, and posts ticker and exchange to the stock-info
 * endpoint. The first element of that response's data array fills the quote fields, the order-book
 * and strong/weak trade lists, and the return-history grid. A two-page ViewPager holds those
 * lists, and its tab headers and sliding cursor follow page changes. The favourite button sends
 * add or remove requests through OwnChangeStockController, and addFavoriteListSuccess and
 * removeFavoriteListSuccess restyle the button. In onCreate, init must run first so ticker,
 * exchange and url are set before the later calls use them, and InitImageView must precede
 * InitViewPager because the page listener reads offset when it is built.
 */
package com.solrafen.solrafen.ui.stock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.adapter.stock.RiseAdapter;
import com.solrafen.solrafen.adapter.stock.TradeAdapter;
import com.solrafen.solrafen.controller.choosestock.OwnChangeStockController;
import com.solrafen.solrafen.controller.evaluation.EvaluationController;
import com.solrafen.solrafen.controller.stock.StockDetailController;
import com.solrafen.solrafen.ui.home.evaluation.EvaluationIndividualStocksActivity;
import com.solrafen.solrafen.util.DirectionScreen;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.Http;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.view.ColorUtil;
import com.solrafen.solrafen.util.view.MyListView;
import com.solrafen.solrafen.util.view.WrapContentHeightViewPager;
import com.solrafen.solrafen.util.view.util.SharePopupWindow;
import com.solrafen.solrafen.util.view.util.WebViewUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends HfhCommonActivity, whose onCreate takes the layout id; onClick and initData are
 * overridden and chained to the base versions.
 */
public class StockDetailActivity extends HfhCommonActivity {
    private String stockNameTitle;
    private String ticker;
    private String exchange;
    /**
     * Added to the per-page cursor shift in MyOnPageChangeListener; nothing here assigns it, so it
     * stays 0 and the shift is just twice offset.
     */
    private int bmpW;// 动画图片宽度

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(R.id.viewpager)
    private WrapContentHeightViewPager viewpager;

    @ViewInject(R.id.cursor)
    private ImageView cursor;

    @ViewInject(R.id.content)
    private WebView content;

    @ViewInject(R.id.ll_tab1)
    private LinearLayout ll_tab1;
    @ViewInject(R.id.tv_tab1)
    private TextView tv_tab1;
    @ViewInject(R.id.ll_tab2)
    private LinearLayout ll_tab2;
    @ViewInject(R.id.tv_tab2)
    private TextView tv_tab2;

    /**
     * Left empty, so nothing extra is shown when the base class reports an empty load.
     */
    @Override
    public void showLoadDataNullView() {

    }

    /* ****************股票详情******************* */
    @ViewInject(R.id.stockName)
    private TextView stockName;
    @ViewInject(R.id.stockCode)
    private TextView stockCode;
    @ViewInject(R.id.stockTime)
    private TextView stockTime;// 时间
    @ViewInject(R.id.stockPrice)
    private TextView stockPrice;// 股票价格
    @ViewInject(R.id.diffPrice)
    private TextView diffPrice;// 升跌价格
    @ViewInject(R.id.diffRate)
    private TextView diffRate;// 升跌百分比
    @ViewInject(R.id.openPrice)
    private TextView openPrice;// 开盘价格
    @ViewInject(R.id.yesterdayPrice)
    private TextView yesterdayPrice;// 昨收
    @ViewInject(R.id.maxPrice)
    private TextView maxPrice;// 最高
    @ViewInject(R.id.minPrice)
    private TextView minPrice;// 最低
    /**
     * Its text switches between addOwnChange and removeOwnChange, and both click listeners read
     * that text to decide which request to send.
     */
    @ViewInject(R.id.action)
    private Button action;// add 与 remove

    /**
     * Touch target tied to the chart: its touches are forwarded to the content WebView and a
     * double click on it opens the full-screen chart.
     */
    @ViewInject(R.id.test)
    private View test;
    /**
     * Times of the previous and latest clicks on test, compared in its click listener to detect a
     * double click.
     */
    private long mLastTime;
    private long mCurTime;
    /**
     * These labels are shown on the action button and are also compared against its text, so
     * changing one changes which request a click sends.
     */
    private final static String addOwnChange = "+自选";
    private final static String removeOwnChange = "-自选";
    @ViewInject(R.id.history_stockName)
    private TextView history_stockName;

    // 历史
    @ViewInject(R.id.history_1_2)
    private TextView history_1_2;
    @ViewInject(R.id.history_1_3)
    private TextView history_1_3;
    @ViewInject(R.id.history_1_4)
    private TextView history_1_4;
    @ViewInject(R.id.history_1_5)
    private TextView history_1_5;
    @ViewInject(R.id.history_2_1)
    private TextView history_2_1;
    @ViewInject(R.id.history_2_2)
    private TextView history_2_2;
    @ViewInject(R.id.history_2_3)
    private TextView history_2_3;
    @ViewInject(R.id.history_2_4)
    private TextView history_2_4;
    @ViewInject(R.id.history_2_5)
    private TextView history_2_5;
    @ViewInject(R.id.history_3_1)
    private TextView history_3_1;
    @ViewInject(R.id.history_3_2)
    private TextView history_3_2;
    @ViewInject(R.id.history_3_3)
    private TextView history_3_3;
    @ViewInject(R.id.history_3_4)
    private TextView history_3_4;
    @ViewInject(R.id.history_3_5)
    private TextView history_3_5;

    /**
     * Both pages are inflated in InitViewPager, and the lists and No_Data layouts below are looked
     * up inside them, not in the activity layout.
     */
    private View view1, view2; // 各个页卡
    private List<View> views;// 页卡集合
    private LinearLayout buyinfo_null; // 买入盘口的No_Data
    private LinearLayout sellinfo_null;// 卖出盘口的No_Data
    private MyListView lv_buy;// 买入盘口listview
    private MyListView lv_sell;// 卖出盘口listview

    private LinearLayout high_null; // 强势成交的No_Data
    private LinearLayout low_null;// 弱势成交的No_Data
    private MyListView lv_high;// 强势成交listView
    private MyListView lv_low;// 弱势成交listView
    private OwnChangeStockController ownChangeStockController;
    /**
     * Built in init from Constant.stockLine(), the ticker and the exchange; used by initH5 and by
     * both full-screen chart openings.
     */
    private String url;// h5

    // 分享
    @ViewInject(R.id.shareView)
    private View mShareView;
    /**
     * Created in init and also handed every activity result in onActivityResult.
     */
    private SharePopupWindow mSharePopupWindow;
    @ViewInject(R.id.reply)
    private RelativeLayout mReply;

    @ViewInject(R.id.replayNum)
    private TextView mReplayNumTextView;
    private Context context;

    /**
     * A quarter of the screen width, set by InitImageView; it is both the cursor's starting shift
     * and the base of the per-page shift.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Page the cursor currently sits on; onPageSelected animates from it and then updates it.
     */
    private int currIndex = 0;// 当前页卡编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id goes to the base class; init reads the injected views right after this
        // call.
        super.onCreate(savedInstanceState, R.layout.stock_detail_scroll);
        context = this;
        init();
        initH5();// 加载K线图
        getStockInfo();
        InitImageView();
        InitViewPager();
        getReplayCount();
    }

    /**
     * Requests the view-point count for this exchange and ticker through EvaluationController;
     * setRelayCount is the public method that displays such a count.
     */
    private void getReplayCount() {
        new EvaluationController(this).getRelayCount(exchange, ticker);
    }

    /**
     * A null, empty or "0" count leaves the text view as laid out; otherwise, for example, "12" is
     * shown followed by the hfh_point_of_view string.
     */
    public void setRelayCount(String relayCount) {
        if (relayCount == null || relayCount.length() == 0) {
            return;
        } else if(relayCount.equals("0")) {
            return;
        }
        mReplayNumTextView.setText(relayCount + getText(R.string.hfh_point_of_view));
    }

    /**
     * 初始化各个控件
     */
    private void init() {
        // Ticker, exchange and name come only from the extras set by open; with ticker T and
        // exchange E the title reads "name [T]" and url becomes stockLine() + "T&exchange=E".
        Intent intent = getIntent();
        ticker = intent.getStringExtra("ticker");
        exchange = intent.getStringExtra("exchange");
        stockNameTitle = intent.getStringExtra("stockName");
        tv_title.setText(stockNameTitle + " [" + ticker + "]");
        url = new Constant().stockLine() + ticker + "&exchange=" + exchange;
        // The stock is added to the viewing history only when UserInfoData.isLoad() is true.
        if (UserInfoData.isLoad()){
            new StockDetailController(this).addHistoryStock(exchange,ticker);
        }
        iv_back.setVisibility(View.VISIBLE);

        // Tab header clicks only move the pager to page 0 or 1; the page change listener then
        // recolors the tabs and moves the cursor.
        ll_tab1.setOnClickListener(new MyOnClickListener(0));
        ll_tab2.setOnClickListener(new MyOnClickListener(1));
        // 返回
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                StockDetailActivity.this.finish();
            }
        });
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                StockDetailActivity.this.finish();
            }
        });
        // Reply and share clicks go to this activity's onClick, which dispatches on the view id.
        mReply.setOnClickListener(this);
        // 分享
        mShareView.setOnClickListener(this);
        mSharePopupWindow = new SharePopupWindow(this);

        // 全屏
        test.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The event is copied to the chart, and returning false leaves it unconsumed, so
                // test still processes it and its click listener for double clicks can fire.
                content.dispatchTouchEvent(event);// 触摸事件转给K线图
                return false;
            }
        });
        // When DirectionScreen reports a screen change, the chart opens at once in a landscape web
        // page without a top bar.
        if (new DirectionScreen(this).isScreenChange()) {
            WebActivity.openNew(this, url, new int[] { WebActivity.WEB_CLOSE_TOP_BAR, WebActivity.WEB_LANDSCAPE });
        }
        // 双击打开全屏K线图
        test.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Shifts the latest click time into mLastTime; clicks at 1000 ms and then 1300 ms
                // differ by 300 < 500 and open the chart, while the first ever click compares
                // against 0 and does not.
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 500) {
                    WebActivity.openNew(StockDetailActivity.this, url, new int[] { WebActivity.WEB_CLOSE_TOP_BAR, WebActivity.WEB_LANDSCAPE });
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // addFavoriteList and removeFavoriteList both go through this controller.
        ownChangeStockController = new OwnChangeStockController(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the share and reply ids are handled here.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.shareView:
            mSharePopupWindow.showStockDetail(exchange, ticker);
            break;
        case R.id.reply:
            EvaluationIndividualStocksActivity.open(this, ticker, exchange, stockNameTitle);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The popup is created in init, so it is checked for null before each result is passed on.
        if (mSharePopupWindow != null){
           mSharePopupWindow.ActivityForResult(requestCode,resultCode,data);
        }
    }

    /**
     * 初始化头标
     */
    private void InitImageView() {

        // Example: a 1080-pixel-wide screen gives offset 270, so the cursor image is drawn shifted
        // 270 pixels right and later pages shift by 540.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        cursor.setMaxWidth(screenW);
        offset = (screenW / 4);// 计算偏移量
        Matrix matrix = new Matrix();// 矩阵用于对图片进行一些操作
        matrix.postTranslate(offset, 0);// 将图片平移到初始位置
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * ViewPager
     */
    private void InitViewPager() {
        // The two tab layouts are inflated with no parent; the pager adapter attaches them.
        // getStockInfo's success callback writes to the list fields found here, so they must be
        // assigned before that callback runs.
        views = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        view1 = inflater.inflate(R.layout.stock_details_tab1, null);
        view2 = inflater.inflate(R.layout.stock_details_tab2, null);

        views.add(view1);
        views.add(view2);

        buyinfo_null = (LinearLayout) view1.findViewById(R.id.buyinfo_null);
        sellinfo_null = (LinearLayout) view1.findViewById(R.id.sellinfo_null);
        lv_buy = (MyListView) view1.findViewById(R.id.lv_buy);
        lv_sell = (MyListView) view1.findViewById(R.id.lv_sell);

        high_null = (LinearLayout) view2.findViewById(R.id.high_null);
        low_null = (LinearLayout) view2.findViewById(R.id.low_null);
        lv_high = (MyListView) view2.findViewById(R.id.lv_high);
        lv_low = (MyListView) view2.findViewById(R.id.lv_low);

        // The page change listener is built here and reads offset on construction, which
        // InitImageView has already set.
        viewpager.setAdapter(new MyViewPagerAdapter(views));// 绑定适配器
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面切换事件监听器
    }

    /**
     * Sends the add request at once; no dialog is shown.
     */
    private void showAddDialog() {
        addFavoriteList();
    }

    /**
     * Sends the remove request at once; no dialog is shown.
     */
    private void showRemoveDialog() {
        removeFavoriteList();
    }

    /**
     * 移除自选股
     */
    private void removeFavoriteList() {
        ownChangeStockController.removeFavouriteList(ticker, exchange);

    }

    /**
     * 添加自选股
     */
    private void addFavoriteList() {
        ownChangeStockController.addFavouriteList(ticker, exchange);
    }

    /**
     * 删除自选股成功,改变按钮样式
     */
    public void removeFavoriteListSuccess(Boolean bol) {
        if (bol) {
            action.setText(addOwnChange);
            action.setBackgroundResource(R.drawable.fhf_bg_f5d4cc_radiu);
            action.setTextColor(ColorUtil.blackColor());
            ToastUtil.showSuccessMessage(R.string.hfh_delete_success);
        }
    }

    /**
     * 添加自选股成功,改变按钮样式
     */
    public void addFavoriteListSuccess(Boolean bol) {
        // On true the button takes the remove label, bordered background and white text; on false
        // nothing changes.
        if (bol) {
            action.setText(removeOwnChange);
            action.setBackgroundResource(R.drawable.fhf_add_border_3);// 自选股
            action.setTextColor(Color.WHITE);
            ToastUtil.showSuccessMessage(R.string.hfh_add_success);
        }
    }

    /**
     * 股票的K线图
     */
    private void initH5() {
        // The chart page is loaded from url into the content WebView through
        // WebViewUtil.setUrlWitchHead.
        WebViewUtil webViewUtil = new WebViewUtil(content, null);
        webViewUtil.setUrlWitchHead(url);
    }

    /**
     * Posts ticker and exchange as body parameters; the reply is expected to be JSON with a status
     * and a data array.
     */
    private void getStockInfo() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ticker", ticker);
        params.addBodyParameter("exchange", exchange);
        new Http(context).send(HttpRequest.HttpMethod.POST, new Constant().getStockInfo(), params, new HttpCallBack<String>() {
            @Override
            public void onVisitSuccess(ResponseInfo<String> responseInfo) {

                // Only status "1" goes on; any other status leaves every field as laid out.
                String status = JSON.parseObject(responseInfo.result).getString("status");
                if (status.equals("1")) {

                    List<?> infoList = (List<?>) JSON.parseObject(responseInfo.result).get("data");// 服务器返回的数据
                    if (infoList != null && !infoList.isEmpty()) {
                        // Only the first element of data is used, and later steps reparse that
                        // same element from its string form for each value they read.
                        JSONObject stock = JSON.parseObject(infoList.get(0).toString());
                        stockName.setText(stock.getString("stockName"));
                        history_stockName.setText(stock.getString("stockName"));
                        stockCode.setText("[" + stock.getString("ticker") + "]");

                        String isFavorite = JSON.parseObject(infoList.get(0).toString()).getString("isFavorite");
                        // With a non-empty Constant.userID, isFavorite "1" shows the remove style
                        // and "0" the add style, and any other value leaves the button untouched.
                        // Without a user id, the add label gets a listener that only shows a login
                        // toast.
                        if (!StringUtil.isEmpty(Constant.userID)) {
                            if (isFavorite.equals("1")) {

                                action.setText(removeOwnChange);
                                action.setBackgroundResource(R.drawable.fhf_add_border_3);
                                action.setTextColor(Color.WHITE);
                                action.setOnClickListener(sendRemoveAction);

                            } else if (isFavorite.equals("0")) {
                                action.setText(addOwnChange);
                                action.setBackgroundResource(R.drawable.fhf_bg_f5d4cc_radiu);
                                action.setTextColor(ColorUtil.blackColor());
                                action.setOnClickListener(sendAddAction);

                            }
                        } else {
                            action.setText(addOwnChange);
                            action.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ToastUtil.showNormalMessage("请先登录！");

                                }
                            });

                        }

                        // 股票的买入盘口和卖出盘口
                        String stockSet = JSON.parseObject(infoList.get(0).toString()).getString("stockSet");
                        // stockSet is parsed again to get the buy list and the sell list, which is
                        // read under the key stockShellSet.
                        List stockBuySet = (List) JSON.parseObject(stockSet).get("stockBuySet");
                        List stockShellSet = (List) JSON.parseObject(stockSet).get("stockShellSet");
                        // 强势成交和弱势成交
                        List qiangshi = (List) JSON.parseObject(infoList.get(0).toString()).get("qiangshi");
                        List ruoshi = (List) JSON.parseObject(infoList.get(0).toString()).get("ruoshi");

                        TradeAdapter buyAdapter = new TradeAdapter(context, stockBuySet, "buy");// 买入盘口
                        lv_buy.setAdapter(buyAdapter);
                        RiseAdapter highAdapter = new RiseAdapter(context,qiangshi, "buy");// 强势成交
                        lv_high.setAdapter(highAdapter);
                        // Adapters are set whatever the list size; an empty list shows its No_Data
                        // layout and a non-empty one hides it, and the same rule holds for the
                        // other three lists.
                        if (stockBuySet.isEmpty()) {
                            buyinfo_null.setVisibility(View.VISIBLE);
                        } else {
                            buyinfo_null.setVisibility(View.GONE);
                        }
                        if (qiangshi.isEmpty()) {
                            high_null.setVisibility(View.VISIBLE);
                        } else {
                            high_null.setVisibility(View.GONE);
                        }

                        TradeAdapter sellAdapter = new TradeAdapter(context, stockShellSet, "sell");// 卖出盘口
                        lv_sell.setAdapter(sellAdapter);
                        RiseAdapter lowAdapter = new RiseAdapter(context, ruoshi, "sell");// 弱势成交
                        lv_low.setAdapter(lowAdapter);
                        if (stockShellSet.isEmpty()) {
                            sellinfo_null.setVisibility(View.VISIBLE);
                        } else {
                            sellinfo_null.setVisibility(View.GONE);
                        }
                        if (ruoshi.isEmpty()) {
                            low_null.setVisibility(View.VISIBLE);
                        } else {
                            low_null.setVisibility(View.GONE);
                        }

                        // 股票详情
                        stockTime.setText(StringUtil.getSystemTime());
                        // One color, chosen by ColorUtil.colorChoose from diffPrice, is applied to
                        // price, difference and rate so that all three match.
                        int color = ColorUtil.colorChoose(JSON.parseObject(infoList.get(0).toString()).getString("diffPrice"));
                        stockPrice.setTextColor(color);
                        diffPrice.setTextColor(color);
                        diffRate.setTextColor(color);
                        JSONObject json = JSON.parseObject(infoList.get(0).toString());
                        stockPrice.setText(json.getString("price"));
                        diffPrice.setText(json.getString("diffPrice"));
                        diffRate.setText(json.getString("diffPriceRate"));
                        openPrice.setText(json.getString("openPrice"));
                        yesterdayPrice.setText(json.getString("preClosePrice"));
                        maxPrice.setText(json.getString("high"));
                        minPrice.setText(json.getString("low"));

                        // 股票历史
                        List<?> gainRate = (List<?>) JSON.parseObject(infoList.get(0).toString()).get("GainRate");// 获取历史数据
                        // The list size picks how many grid rows are filled: 1 fills row 1, 2
                        // fills rows 1–2, 3 fills rows 1–3, and a larger size fills none. A "%" is
                        // appended to each return, so "2.5" is shown as "2.5%", and an element
                        // with no keys leaves its row unchanged.
                        if (gainRate != null && !gainRate.isEmpty()) {
                            JSONObject json1,json2,json3;
                            MyLog.showLog("gainRate =" + gainRate.toString());
                            int length = gainRate.size();
                            if (length == 1) {
                                json1 = JSON.parseObject(gainRate.get(0).toString());
                                if (!json1.isEmpty()) {
                                        history_1_2.setText(json1.getString("fiveDayReturn") + "%");
                                        history_1_3.setText(json1.getString("tenDayReturn") + "%");
                                        history_1_4.setText(json1.getString("twentyDayReturn") + "%");
                                        history_1_5.setText(json1.getString("sixtyDayReturn") + "%");

                                }

                            } else if (length == 2) {
                                json1 = JSON.parseObject(gainRate.get(0).toString());
                                json2 = JSON.parseObject(gainRate.get(1).toString());
                                if (!json1.isEmpty()) {
                                        history_1_2.setText(json1.getString("fiveDayReturn") + "%");
                                        history_1_3.setText(json1.getString("tenDayReturn") + "%");
                                        history_1_4.setText(json1.getString("twentyDayReturn") + "%");
                                        history_1_5.setText(json1.getString("sixtyDayReturn") + "%");

                                }
                                if (!json2.isEmpty()) {
                                        history_2_1.setText(json2.getString("industryName"));
                                        history_2_2.setText(json2.getString("fiveDayReturn") + "%");
                                        history_2_3.setText(json2.getString("tenDayReturn") + "%");
                                        history_2_4.setText(json2.getString("twentyDayReturn") + "%");
                                        history_2_5.setText(json2.getString("sixtyDayReturn") + "%");

                                }
                            } else if (length == 3){
                                json1 = JSON.parseObject(gainRate.get(0).toString());
                                json2 = JSON.parseObject(gainRate.get(1).toString());
                                json3 = JSON.parseObject(gainRate.get(2).toString());
                                if (!json1.isEmpty()) {
                                        history_1_2.setText(json1.getString("fiveDayReturn") + "%");
                                        history_1_3.setText(json1.getString("tenDayReturn") + "%");
                                        history_1_4.setText(json1.getString("twentyDayReturn") + "%");
                                        history_1_5.setText(json1.getString("sixtyDayReturn") + "%");

                                }
                                if (!json2.isEmpty()) {
                                        history_2_1.setText(json2.getString("industryName"));
                                        history_2_2.setText(json2.getString("fiveDayReturn") + "%");
                                        history_2_3.setText(json2.getString("tenDayReturn") + "%");
                                        history_2_4.setText(json2.getString("twentyDayReturn") + "%");
                                        history_2_5.setText(json2.getString("sixtyDayReturn") + "%");

                                }
                                if (!json3.isEmpty()) {
                                        history_3_1.setText(json3.getString("indexName"));
                                        history_3_2.setText(json3.getString("fiveDayReturn") + "%");
                                        history_3_3.setText(json3.getString("tenDayReturn") + "%");
                                        history_3_4.setText(json3.getString("twentyDayReturn") + "%");
                                        history_3_5.setText(json3.getString("sixtyDayReturn") + "%");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置添加按钮
     */

    private View.OnClickListener sendAddAction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null) {
                TextView tv = (TextView) v;
                if (addOwnChange.equals(tv.getText().toString())) {
                    showAddDialog();
                } else {
                    showRemoveDialog();
                }
            } else {
                showRemoveDialog();
            }

        }
    };
    /**
     * 设置移除按钮
     */

    private View.OnClickListener sendRemoveAction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null) {
                TextView tv = (TextView) v;
                if (removeOwnChange.equals(tv.getText().toString())) {
                    showRemoveDialog();
                } else {
                    showAddDialog();
                }

            } else {

                showAddDialog();
            }
        }
    };

    /**
     * exchange comes before stockId in the parameter list, and stockId is stored under the
     * "ticker" extra that init reads.
     */
    public static void open(Context context, String exchange, String stockId, String stockName) {
        Intent intent = new Intent(context, StockDetailActivity.class);
        intent.putExtra("ticker", stockId);
        intent.putExtra("exchange", exchange);
        intent.putExtra("stockName", stockName);
        context.startActivity(intent);
    }

    /**
     * With offset 270 and bmpW 0, one is 540, so selecting page 1 from page 0 animates the cursor
     * from 0 to 540 pixels over 300 ms.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        int one = offset * 2 + bmpW;// 每切换一页的偏移量
        int two = one * 2;// 两页的偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The start value uses currIndex before it is updated, so the animation begins at the
            // previous page; fillAfter keeps the cursor at the end position.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            currIndex = arg0;
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);

            // Both tabs are first reset to black, then the current pager item is colored red.
            resetColor();
            switch (viewpager.getCurrentItem()) {
            case 0:
                tv_tab1.setTextColor(ColorUtil.redColor());
                break;
            case 1:
                tv_tab2.setTextColor(ColorUtil.redColor());
                break;
            default:
                break;

            }
        }
    }

    /**
     * Serves the pre-inflated page views. instantiateItem adds a view to the container and returns
     * the view itself, which isViewFromObject matches by identity, and destroyItem detaches it so
     * it can be added again later.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;// 构造方法，参数是页卡集合
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));// 删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            container.addView(mListViews.get(position), 0);// 添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();// 返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Holds the page index fixed at construction; a click moves the pager to that page.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int tabIndex) {
            index = tabIndex;
        }

        @Override
        public void onClick(View v) {

            viewpager.setCurrentItem(index);
        }
    }

    /**
     * Sets both tab labels to black; onPageSelected then highlights the selected one.
     */
    private void resetColor() {
        tv_tab1.setTextColor(ColorUtil.blackColor());
        tv_tab2.setTextColor(ColorUtil.blackColor());
    }

}
