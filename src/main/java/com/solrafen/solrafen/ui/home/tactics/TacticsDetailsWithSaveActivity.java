/*
 * Shows one strategy: a header with its name, stock count, update time and tags above a list of
 * stocks, and lets a logged-in user save it under a new name or share it. Intent extras read in
 * initIntentSave feed the controller request made in initData. The OnSetDataViewListener entry
 * point setData(Object) fills the header, and tapping a row opens that stock's detail screen.
 * Saving posts the condition array string with a token header, and on success the returned
 * strategyID replaces the one that share sends. The static open helpers launch a read-only form in
 * which save and share are hidden.
 */
package com.solrafen.solrafen.ui.home.tactics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.home.tactics.TacticsDetailsController;
import com.solrafen.solrafen.model.SetName_celue;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.ShareController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.Http;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.model.ShareModel;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.FlowLayout;
import com.solrafen.solrafen.util.view.progress.ProgressFloatWindow;
import com.solrafen.solrafen.util.view.util.SharePopupWindow;
import com.solrafen.solrafen.util.view.util.ShareView;
import com.solrafen.solrafen.view.home.tactics.TacticsDetailsListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class TacticsDetailsWithSaveActivity extends HfhCommonActivity implements
        OnSetDataViewListener {
    private TacticsDetailsController mTacticsDetailSController;//数据处理对象
    @ViewInject(R.id.lv)
    private TacticsDetailsListView mTacticsDetailsListView;
    private View mHeadView;
    private TextView tv_celue_name, tv_stockCount, mShareView;
    private TextView mTimeTextView;
    private FlowLayout mFlowlayout;// 自动换行view
    private SharePopupWindow mSharePopupWindow;//分享弹出框
    private int mType = -1;//异步请求标示加载还是分享 0为加载 1为分享
    /**
     * Remark of each tag parsed in setData, in tag order; entries may be null and the list is
     * never cleared.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Raw intent extras. para is the "stockDetails" JSON array string that goes to the controller
     * and, possibly extended, into the save request; strategyID is replaced after a successful
     * save.
     */
    private String strategyID, type, para, chooseType,zhineng;
    private ProgressFloatWindow mProgressFloatWindow;
    private String mStrategyId;//加入选股以后会有


    
    private ShareController mShareController;
    private ShareModel mShareModel;

    private Intent intent;
    /**
     * One dialog reused for every save prompt; showDialog sets fresh content on it each time it
     * opens.
     */
    private Dialog dlg;
    private TextView tv_save;
    private Context context;
    private FloatViewUtil mFloatViewUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.celue_details, R.string.tactics_details, R.string.hfh_complete);
        context = this;
    }

    @Override
    protected void initIntentSave(Bundle savedInstanceState) {
        super.initIntentSave(savedInstanceState);
        context = this;
        // Writes shared static state in Constant each time this screen reads its extras.
        Constant.strategyState = 1;
        intent = getIntent();
        strategyID = intent.getStringExtra("strategyID");
        type = intent.getStringExtra("type");
        para = intent.getStringExtra("stockDetails");
        zhineng = intent.getStringExtra("zhineng");
        chooseType = intent.getStringExtra("chooseType");

    }

    @Override
    protected void initView() {
        super.initView();
        mHeadView = LayoutInflater.from(this).inflate(R.layout.view_head_tactics, null);
        mFlowlayout = (FlowLayout) mHeadView.findViewById(R.id.flowlay);
        tv_celue_name = (TextView) mHeadView.findViewById(R.id.tv_celue_name);
        tv_stockCount = (TextView) mHeadView.findViewById(R.id.tv_stockCount);
        mShareView = (TextView) mHeadView.findViewById(R.id.tv_share);
        tv_save = (TextView) mHeadView.findViewById(R.id.tv_save);
        mTimeTextView = (TextView) mHeadView.findViewById(R.id.time);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        dlg = new Dialog(this);
        // Built here with para, so initIntentSave must already have read the extras before
        // initView runs.
        mFloatViewUtil = new FloatViewUtil(this, para);
    }

    /**
     * The first progress request, made while mType still holds its initial -1, uses the floating
     * window. mType is then set to 0, so every later request, including share and save, goes
     * through the base dialog.
     */
    @Override
    public void showProgressDialog(String message) {
        if (mType == -1) {
            mProgressFloatWindow.show();
        } else {
            super.showProgressDialog(message);
        }
        mType = 0;
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on setViewData having already created mTacticsDetailSController. getRate yields
        // "" when no rate extra was passed, as with open(Context, String, String).
        mTacticsDetailSController.getSmartTacticsList(para, type, zhineng, getRate());
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mShareController = new ShareController(this);
        mSharePopupWindow = new SharePopupWindow(this);
        // 1 is the value openNotSave stores, which gives the read-only form.
        if (getType() == 1) {
            tv_save.setVisibility(View.GONE);
            mShareView.setVisibility(View.GONE);
        }
        mTacticsDetailSController = new TacticsDetailsController(this, mTacticsDetailsListView);
        mProgressFloatWindow = new ProgressFloatWindow(this);
        mTacticsDetailsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The header added below occupies list position 0, so rows are shifted by one:
                // tapping the first stock gives position 1 and pos 0.
                int pos = position - 1;
                // Also ignores taps on the header itself (pos -1) and on any position past the end
                // of the data list.
                if (pos >= 0 && pos < mTacticsDetailsListView.getList().size()) {
                    Intent intent = new Intent();
                    intent.putExtra("ticker", mTacticsDetailsListView.getList().get(pos).getTicker());
                    intent.putExtra("exchange", mTacticsDetailsListView.getList().get(pos).getExchange());
                    intent.putExtra("stockName", mTacticsDetailsListView.getList().get(pos).getStockName());
                    intent.setClass(context, StockDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        mTacticsDetailsListView.addHeaderView(mHeadView);

    }

    @Override
    public void showLoadDataNullView() {

    }

    public void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
        MainTableActivity.open(this, 0, 0);
    }

    @Override
    public void closeProgressDialog() {
        super.closeProgressDialog();
        mProgressFloatWindow.close();
    }

    /**
     * Reads stockCount, strategyName and updateTime into the header, then parses setContent as a
     * JSON array of SetName_celue. Each element becomes one TextView inflated without attaching,
     * added to the FlowLayout, registered with mFloatViewUtil and labelled with its setName. New
     * tags are added after any existing ones rather than replacing them.
     */
    public void setData(String data) {

        JSON json = new JSON(data);
        String stockCount = json.getString("stockCount");
        tv_stockCount.setText(stockCount);
        String strategyName = json.getString("strategyName");
        tv_celue_name.setText(strategyName);
        mTimeTextView.setText(json.getString("updateTime"));
        String setContent = json.getString("setContent");
        List<SetName_celue> parseArray = com.alibaba.fastjson.JSON.parseArray(setContent, SetName_celue.class);
        for (SetName_celue setName_celue : parseArray) {
            TextView tv = (TextView) LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.tv, mFlowlayout, false);
            mFlowlayout.addView(tv);
            mFloatViewUtil.addView(tv, setName_celue);
            tv.setText(setName_celue.getSetName());
            list.add(setName_celue.getSetRemark());
        }
        StringBuffer buffer = new StringBuffer();
        for (String string : list) {
            if (string == null) {
                string = "";
                buffer.append(string);
            } else {
                buffer.append(string);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once setViewData has created the popup.
        if (mSharePopupWindow != null)
            mSharePopupWindow.ActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_share:
                // The share model is fetched only on the first tap. onSuccessShare caches it, and
                // later taps reuse it without a request, until a save drops it.
                if (mShareModel == null) {
                    mType = 1;
                    mShareController.getShareStrategy(strategyID, type);
                } else {
                    showShare(mShareModel);
                }
                break;
            case R.id.tv_save:
                // A null Constant.userID counts as logged out, so the login screen opens instead
                // of the name dialog.
                if (Constant.userID != null) {
                    showDialog();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Caches the model so that later share taps skip the request, then shows the popup.
     */
    public void onSuccessShare(ShareModel shareModel) {
        mShareModel = shareModel;
        showShare(mShareModel);
    }

    /**
     * Copies url, content and title into the ShareView.Share that the popup displays.
     */
    private void showShare(final ShareModel shareModel) {
        ShareView.Share share = new ShareView.Share();
        share.url = shareModel.getUrl();
        share.content = shareModel.getContent();
        share.title = shareModel.getTitle();
        mSharePopupWindow.show(share);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the left-button handler with a throwaway View; returning
        // true keeps the base class from handling it as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onLeftButtonClick(new View(getContext()));
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void showDialog() {
        dlg.show();
        Window window = dlg.getWindow();
        dlg.setCanceledOnTouchOutside(false);
        // ColorDrawable(0) is fully transparent, so only the layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Setting the content on every show inflates a fresh layout, so the name field starts
        // empty and the listeners below attach to the new views.
        window.setContentView(R.layout.set_strategyname);
        final EditText et_name = (EditText) window.findViewById(R.id.et_name);
        // Opens the keyboard on the name field.
        SystemUtil.showInputMethodManagerDelay(et_name);
        window.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        window.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strategyName = et_name.getText().toString();
                // An empty name only shows a toast; no request is sent and the dialog stays open.
                if (!StringUtil.isEmpty(strategyName)) {
                    httpAddUserStrategy(strategyName);
                } else {
                    ToastUtil.showNormalMessage("策略名不能为空");
                }
            }
        });

    }


    /**
     * 保存策略
     */
    private void httpAddUserStrategy(final String strategyName) {
        RequestParams params = new RequestParams();
        // The session token saved in preferences under "token" goes in the request header.
        params.addHeader("token", PreferencesUtils.getString(context, "token"));
        params.addBodyParameter("strategyName", strategyName);
        if (StringUtil.isEmpty(chooseType) || chooseType.equals("threeChoose") || !chooseType.equals("")) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("classifiedID", "0");
            String parameter = para;
            if ("1".equals(zhineng)) {
                jSONObject.put("setID","24");
                // Precondition: para is a JSON array string ending in "]" and at least one
                // character long. The last character is cut off and one more object is appended,
                // e.g. [{"setID":33,"classifiedID":1}] becomes
                // [{"setID":33,"classifiedID":1},{"setID":24,"classifiedID":0}]. When zhineng is
                // anything other than "1", "2" or "3", para is sent unchanged. para itself is kept,
                // so a retry after a failed save sends the object once, not twice.
                parameter = para.substring(0, para.length() - 1) + ",{\"setID\":24,\"classifiedID\":0}]";
            } else if ("2".equals(zhineng)) {
                parameter = para.substring(0, para.length() - 1) + ",{\"setID\":25,\"classifiedID\":0}]";
            } else if ("3".equals(zhineng)) {
                parameter = para.substring(0, para.length() - 1) + ",{\"setID\":26,\"classifiedID\":0}]";
            }
            // Sends the possibly extended array as the parameter field.
            params.addBodyParameter("parameter", parameter);
            showProgressDialog();
            Http http = new Http();
            http.send(HttpRequest.HttpMethod.POST,
                    new Constant().addCelueUrl(), params,
                    new HttpCallBack<String>() {
                        @Override
                        public void onVisitSuccess(ResponseInfo<String> responseInfo) {
                            // The progress dialog is closed for every response that reaches this
                            // callback, whatever its status.
                            closeProgressDialog();
                            JSONObject parseObject = com.alibaba.fastjson.JSON.parseObject(responseInfo.result);
                            String status = parseObject.getString("status");
                            if (status.equals("1")) {
                                ToastUtil.showNormalMessage(R.string.hfh_success);

                                String strateName = null;
                                if (!StringUtil.isEmpty(strategyName)) {
                                    // Names longer than 8 characters are cut for the header:
                                    // "LongStrategyName1" (17 characters) becomes "LongStra ...".
                                    if (strategyName.length() > 8) {
                                        strateName = strategyName.subSequence(0, 8) + " ...";
                                    } else {
                                        strateName = strategyName;
                                    }
                                }
                                tv_celue_name.setText(strateName);
                                tv_celue_name.setVisibility(View.VISIBLE);
                                // The dialog closes only when status is "1"; on any other status
                                // it stays open with the typed name, so the user can try again.
                                dlg.cancel();
                                // Sets a shared static flag in Constant after the save succeeds.
                                Constant.add = true;
                                // Hides save, so the strategy cannot be saved a second time from
                                // this screen.
                                tv_save.setVisibility(View.GONE);
                                String data = parseObject.getString("data");
                                JSON json = new JSON(data);
                                // Share (tv_share) sends strategyID, so it shares the saved strategy from now on.
                                mStrategyId = strategyID = json.getString("strategyID");
                                mShareModel = null;
                            }
                            // status is compared as a number: "-1" shows the error message from
                            // the server, while "0" or "2" show nothing.
                            if (Double.valueOf(status) < 0) {
                                JSONObject jsonError = parseObject.getJSONObject("error");
                                String errmsg = jsonError.getString("errmsg");
                                ToastUtil.showNormalMessage(errmsg);
                            }
                        }
                    });
        }
    }


    @Override
    public void setData(Object data) {
        // A null is ignored; anything else is passed on as JSON text via toString.
        if (data != null)
            setData(data.toString());
    }

    /**
     * Reads the "type" extra as an int, defaulting to 0, which keeps save and share visible. The
     * field type reads the same key as a String.
     */
    public int getType() {
        Intent intent = getIntent();
        return intent.getIntExtra("type", 0);
    }

    public String getRate() {
        Intent intent = getIntent();
        String rate = intent.getStringExtra("rate");
        return rate == null ? "" : rate;
    }

    /**
     * The caller's intent must already target this activity; the int 1 stored here is what
     * setViewData checks to hide save and share.
     */
    public static void openNotSave(Context context, Intent intent) {
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Starts the read-only form with one fixed condition array and rate "60". The context is cast
     * to HfhCommonActivity to record the click, so any other Context throws ClassCastException.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, TacticsDetailsWithSaveActivity.class);
        intent.putExtra("stockDetails", "[{\"setID\":33,\"classifiedID\":1}]");
        intent.putExtra("rate", "60");
        ((HfhCommonActivity) context).addUmengClickStatistics("home_geguxiangqing_weipangcelve");
        openNotSave(context, intent);
    }

    /**
     * Inserts setId and classifiedID raw and unquoted: "12" and "3" give
     * [{"setID":12,"classifiedID":3}]. No rate extra is set, so getRate returns "". The context
     * must be an HfhCommonActivity for the cast.
     */
    public static void open(Context context, String setId, String classifiedID) {
        Intent intent = new Intent(context, TacticsDetailsWithSaveActivity.class);
        intent.putExtra("stockDetails", "[{\"setID\":" + setId + ",\"classifiedID\":" + classifiedID + "}]");
        ((HfhCommonActivity) context).addUmengClickStatistics("home_geguxiangqing_weipangcelve");
        openNotSave(context, intent);

    }
}
