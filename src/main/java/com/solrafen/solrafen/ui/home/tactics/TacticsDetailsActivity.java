/*
 * Shows one strategy's details: a header with the strategy name, stock count and tag chips above a
 * list of stocks, where tapping a stock opens its detail screen. The base activity drives the
 * lifecycle hooks; setViewData builds the controller, windows and list header, initData reads the
 * launch extras and asks TacticsDetailsController to load the list, and the loaded JSON comes back
 * through setData to fill the header. The share button fetches a ShareModel through
 * ShareController once, caches it, and reuses it on later taps. The open overloads build the
 * launching Intent with the extras that initData reads.
 */
package com.solrafen.solrafen.ui.home.tactics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.home.tactics.TacticsDetailsController;
import com.solrafen.solrafen.model.SetName_celue;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.ShareController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.Http;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.model.ShareModel;
import com.solrafen.solrafen.util.view.FlowLayout;
import com.solrafen.solrafen.util.view.progress.ProgressFloatWindow;
import com.solrafen.solrafen.util.view.util.FloatWindowWeb;
import com.solrafen.solrafen.util.view.util.SharePopupWindow;
import com.solrafen.solrafen.util.view.util.ShareView;
import com.solrafen.solrafen.view.home.tactics.TacticsDetailsListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 策略详情
 */
public class TacticsDetailsActivity extends HfhCommonActivity implements OnSetDataViewListener {
    @ViewInject(R.id.lv)
    private TacticsDetailsListView mTacticsDetailsListView;
    /**
     * Created in setViewData and used in initData, so the base class must run setViewData before
     * initData or the load request fails on a null controller.
     */
    private TacticsDetailsController mTacticsDetailSController;
    private View mHeadView;
    private FlowLayout mFlowlayout;
    private TextView tv_celue_name, tv_stockCount, tv_save, mShareView;
    /**
     * Collects each set's remark in setData; every call appends, so it grows with each response.
     */
    private List<String> list = new ArrayList<String>();
    private FloatViewUtil mFloatViewUtil;
    private Intent intent;
    private String strategyID;
    /**
     * Overwritten in initData by the "type" extra, which is null when the launching Intent lacks
     * it; the open overloads always set it.
     */
    private String type = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.celue_details, R.string.tactics_details);
    }

    @Override
    protected void initIntentSave(Bundle saveBundle) {
        super.initIntentSave(saveBundle);
        // Clears the shared static strategy state each time the screen starts, before any data is
        // loaded.
        Constant.strategyState = 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // The header is inflated without a parent because setViewData attaches it to the list with
        // addHeaderView.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.view_head_tactics, null);
        mFlowlayout = (FlowLayout) mHeadView.findViewById(R.id.flowlay);
        tv_celue_name = (TextView) mHeadView.findViewById(R.id.tv_celue_name);
        tv_stockCount = (TextView) mHeadView.findViewById(R.id.tv_stockCount);
        tv_save = (TextView) mHeadView.findViewById(R.id.tv_save);
        mShareView = (TextView) mHeadView.findViewById(R.id.tv_share);
        tv_celue_name.setVisibility(View.VISIBLE);
        // The save action is hidden here; onClick still routes tv_save to onRightButtonClick if it
        // is shown elsewhere.
        tv_save.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        // Requests and the share call use the systemStrategyId extra, not the strategyID extra;
        // open(context, strategyID) passes its id as both.
        strategyID = getSystemStrategyId();
        // Sent together with the strategy id to both the list request and the share request.
        type = intent.getStringExtra("type");
        mTacticsDetailSController.getTacticsList(strategyID, type);
        mFloatWindowWeb = new FloatWindowWeb(this);
        mShareView.setOnClickListener(this);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mTacticsDetailSController = new TacticsDetailsController(this, mTacticsDetailsListView);
        mProgressFloatWindow = new ProgressFloatWindow(TacticsDetailsActivity.this);
        mSharePopupWindow = new SharePopupWindow(this);
        mShareController = new ShareController(this);
        mTacticsDetailsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header view, so list positions are shifted by one
                int index = position - 1;
                // Position 0 is the header, giving index -1, which this check skips along with any
                // position past the loaded items.
                if (index >= 0 && index < mTacticsDetailsListView.getList().size()) {
                    Intent intent = new Intent();
                    intent.putExtra("ticker",
                            mTacticsDetailsListView.getList().get(index).getTicker());
                    intent.putExtra("exchange",
                            mTacticsDetailsListView.getList().get(index).getExchange());
                    intent.putExtra("stockName",
                            mTacticsDetailsListView.getList().get(index).getStockName());
                    intent.setClass(TacticsDetailsActivity.this, StockDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Added after the click listener is set, and it shifts every data row down by one
        // position.
        mTacticsDetailsListView.addHeaderView(mHeadView);
        // Receives each tag TextView with its set in setData.
        mFloatViewUtil = new FloatViewUtil(this, "");
    }

    public void onAddSeeSuccess(Boolean isSuccess) {
    }

    @Override
    public void showLoadDataNullView() {
    }

    /**
     * Fills the header from the response: stockCount as given, strategyName cut to 8 characters,
     * and one chip per entry of setContent.
     */
    public void setData(String jsonString) {
        JSON json = new JSON(jsonString);
        MyLog.showLog("----result =" + jsonString);
        String stockCount = json.getString("stockCount");
        tv_stockCount.setText(stockCount);
        String strategyName = json.getString("strategyName");
        String shortName = null;
        if (!StringUtil.isEmpty(strategyName)) {
            // A 10-character name such as "ABCDEFGHIJ" becomes "ABCDEFGH ..."; names of 8 or fewer
            // characters are shown unchanged, and an empty name leaves shortName null.
            if (strategyName.length() > 8) {
                shortName = strategyName.subSequence(0, 8) + " ...";
            } else {
                shortName = strategyName;
            }
        }
        tv_celue_name.setText(shortName);
        String setContent = json.getString("setContent");
        // setContent is itself a JSON array string, so it is parsed a second time into
        // SetName_celue objects.
        List<SetName_celue> sets = com.alibaba.fastjson.JSON.parseArray(setContent, SetName_celue.class);
        for (SetName_celue setName_celue : sets) {
            // Inflated against mFlowlayout with attachToRoot false so the layout params come from
            // the FlowLayout, then added explicitly.
            TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tv, mFlowlayout,
                    false);
            mFlowlayout.addView(tv);
            mFloatViewUtil.addView(tv, setName_celue);
            tv.setText(setName_celue.getSetName());
            list.add(setName_celue.getSetRemark());
        }
        StringBuffer buffer = new StringBuffer();
        for (String remark : list) {
            if (remark == null) {
                remark = "";
                buffer.append(remark);
            } else {
                buffer.append(remark);
            }
        }
    }


    @Override
    public void onRightButtonClick(View pView) {
        super.onRightButtonClick(pView);
    }

    /**
     * Loads the help page URL at most once: the first call posts type "0" to the help endpoint and
     * caches data.url in mUrl, later calls show the cached URL with the move animation.
     */
    private void getHelp() {
        if (mUrl == null || mUrl.length() == 0) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("type", "0");
            showProgressDialog();
            Http mHttp = new Http(TacticsDetailsActivity.this);
            mHttp.send(HttpRequest.HttpMethod.POST, new Constant().getHelpDocument(), params,
                    new HttpCallBack<String>() {
                        @Override
                        public void onVisitSuccess(ResponseInfo<String> json) {
                            closeProgressDialog();
                            try {
                                JSONObject result = com.alibaba.fastjson.JSON.parseObject(json.result);
                                // Only status "1" shows the page; any other status or a parse
                                // error leaves mUrl empty, so the next call requests again.
                                if (result.getString("status").equals("1")) {
                                    JSONObject obj = result.getJSONObject("data");
                                    mUrl = obj.getString("url").trim();
                                    mFloatWindowWeb.show(mUrl);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            mFloatWindowWeb.show(mUrl);
            mFloatWindowWeb.setAnimation(R.style.dialog_move);
        }
    }


    public void getTacicsHelpSuccess(String url) {

    }

    private String mUrl;
    private FloatWindowWeb mFloatWindowWeb;

    public void onSuccessShare(ShareModel model) {
        // Cached so later share taps open the popup without another request.
        mShareModel = model;
        showShare(mShareModel);
    }

    private void showShare(ShareModel model) {
        ShareView.Share share = new ShareView.Share();
        share.url = model.getUrl();
        share.content = model.getContent();
        share.title = model.getTitle();
        mSharePopupWindow.show(share);
    }

    private SharePopupWindow mSharePopupWindow;
    private ShareController mShareController;
    private ShareModel mShareModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSharePopupWindow != null) {
            // Forwards results so share flows that return through an activity result reach the
            // popup.
            mSharePopupWindow.ActivityForResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_save:
                onRightButtonClick(v);
                break;
            case R.id.tv_share:
                // mType is set to 1 before the request so the progress shown for it uses the base
                // dialog rather than the floating window.
                if (mShareModel == null) {
                    mType = 1;
                    mShareController.getShareStrategy(strategyID, type);
                } else {
                    showShare(mShareModel);
                }
                break;
        }
    }

    /**
     * -1 until the first progress display, 1 after a share request, 0 after any progress display;
     * only -1 selects the floating window.
     */
    private int mType = -1;


    @Override
    public void showProgressDialog(String title) {
        // Example: the first progress display (mType -1) uses mProgressFloatWindow, then mType
        // becomes 0, so every later display uses the base dialog.
        if (mType == -1) {
            mProgressFloatWindow.show();
        } else {
            super.showProgressDialog(title);
        }
        mType = 0;
    }

    private ProgressFloatWindow mProgressFloatWindow;

    @Override
    public void closeProgressDialog() {
        super.closeProgressDialog();
        // Both indicators are closed because either one may be showing.
        mProgressFloatWindow.close();
    }

    @Override
    public void setData(Object obj) {
        // A null result is ignored and leaves the header unchanged; otherwise its text is parsed
        // as JSON.
        if (obj != null) {
            setData(obj.toString());
        }
    }

    /**
     * Defaults: systemStrategyId the given strategyID, type "0", isShare true.
     */
    public static void open(Context context, String strategyID) {
        open(context, strategyID, strategyID, true);
    }

    public static void open(Context context, String strategyID, String systemStrategyId, boolean isShare) {
        // The shorter overloads reach the five-argument form, which alone builds the Intent.
        open(context, strategyID, systemStrategyId, "0", isShare);
    }


    public static void open(Context context, String strategyID, String systemStrategyId, String type,
            boolean isShare) {
        Intent intent = new Intent();
        // strategyID and isShare are stored as extras, but the code shown only reads
        // systemStrategyId and type.
        intent.putExtra("strategyID", strategyID);
        intent.putExtra("systemStrategyId", systemStrategyId);
        intent.putExtra("type", type);
        intent.putExtra("isShare", isShare);
        intent.setClass(context, TacticsDetailsActivity.class);
        context.startActivity(intent);
    }

    public String getSystemStrategyId() {
        // Read from the Intent on each call; returns null when the extra was not supplied.
        return getIntent().getStringExtra("systemStrategyId");
    }

}
