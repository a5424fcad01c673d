/*
 * Shows the strategy sets returned by the controller in four grids grouped by classifiedID, lets
 * the user toggle them, and posts the running selection to the server to get a matching stock
 * count. The selection lives in three parallel pieces of state: mSelectTag (setID+classifiedID
 * keys), strategyset_list (serialized classifiedID/setID strings) and num (the shown count). Sets
 * flagged isTrade need a stored token; tapping one asks the controller for its details, shows them
 * in a dialog, and a payment confirmed through PayFloatWindow toggles the remembered cell and
 * reloads. Submit forwards the selection, plus Constant.risk and Constant.touzi when set, to
 * TacticsDetailsWithSaveActivity, through openNotSave when any selected set is priced above zero.
 */
package com.solrafen.solrafen.ui.home.tactics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.adapter.home.tactics.StockChooseAdapter;
import com.solrafen.solrafen.controller.home.tactics.TacticsChooseStockController;
import com.solrafen.solrafen.model.home.tactics.HandChoose;
import com.solrafen.solrafen.model.home.tactics.Info;
import com.solrafen.solrafen.model.self.UserInfo;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.Http;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.solrafen.solrafen.util.pay.OnPayListener;
import com.solrafen.solrafen.util.pay.PayFloatWindow;
import com.solrafen.solrafen.util.pay.PayManager;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.view.MyGridView;
import com.solrafen.solrafen.util.view.util.HfhWebView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnPayListener so the pay window opened from the detail dialog can report the outcome
 * back here.
 */
public class TacticsChooseStockActivity extends HfhCommonActivity implements OnPayListener {

    @ViewInject(R.id.tv_stockCount)
    private TextView tv_stockCount;
    @ViewInject(R.id.tv_countStrategy)
    private TextView tv_countStrategy;
    private StockChooseAdapter adapter;
    /**
     * Number of selected sets shown in tv_countStrategy; raised by setSelect and by selecting in
     * setStockCount, lowered on deselect.
     */
    private int num = 0;
    @ViewInject(R.id.gv_jishu)
    private MyGridView gv_jishu;
    @ViewInject(R.id.gv_jichu)
    private MyGridView gv_jichu;
    @ViewInject(R.id.gv_shichang)
    private MyGridView gv_shichang;
    @ViewInject(R.id.gv_hot)
    private MyGridView gv_hot;
    @ViewInject(R.id.bt_yes)
    private Button bt_yes;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<HandChoose> mHandChoose;
    /**
     * mInfo1 to mInfo4 keep each group's parsed sets for the price check on submit; mInfo is the
     * list behind a paid cell waiting for payment.
     */
    private List<Info> mInfo1, mInfo2, mInfo3, mInfo4, mInfo;
    /**
     * One object reused for every pick: its two keys are overwritten and its toString snapshot is
     * what enters strategyset_list, so removal works by matching an equal string.
     */
    private JSONObject strategyset_jsonobj;
    List<String> strategyset_list;
    private AlertDialog myDialog;
    /**
     * Keys are setID followed directly by classifiedID, e.g. setID "12" and classifiedID "3" give
     * "123".
     */
    public List<String> mSelectTag = new ArrayList<>();
    private Context context;
    /**
     * Set false when the tapped set's stockCount is 0, which shows a reminder box instead of
     * requesting the set's details.
     */
    private boolean isHuiCoinShortNotBuy = true; //当日是否选出了股票
    private PayFloatWindow mPayFloatWindow;
    private Info mPayInfo;
    /**
     * mSelectView and mIndex remember the paid cell and its position so onSuccessPay can replay
     * the toggle through setStockCount.
     */
    private View mSelectView;
    private int mIndex;
    /**
     * Only set to true, in onResume, once a token is stored; it gates taps on paid sets.
     */
    private boolean mIsLoad = false;
    private TacticsChooseStockController tacticsChooseStockController;
    /**
     * Caches the help URL after the first successful fetch so later help taps open it without a
     * request.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.hand_tactics_fragment, R.string.hfh_strategy_is_chosen, R.string.help);
        context = this;
        // Cleared so values left by an earlier screen are not appended on submit unless something
        // sets them again.
        Constant.risk=null;
        Constant.touzi=null;
        strategyset_jsonobj=new JSONObject();//所选策略的classifiedID和setID
        strategyset_list=new ArrayList<>();
    }

    @Override
    protected void initData() {
        super.initData();
        String token = PreferencesUtils.getString("token");
        // Without a token the sets are loaded once here with a progress dialog; with a token
        // onResume does the loading instead.
        if (token == null || token.length() == 0) {
            getInfo(true);
        }
    }

    @Override
    protected void initView() {
        bt_yes.setOnClickListener(strategysetResultSubmit);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // Created before any detail dialog can appear, since the dialog's OK button shows this
        // window.
        mPayFloatWindow = new PayFloatWindow(this);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads without a progress dialog; getStrategysetSuccess stops
                // the spinner.
                getInfo(false);
            }
        });
    }

    /**
     * Returns false as soon as any Info in the list is both selected (its key is in mSelectTag)
     * and priced above zero; a null list or a price of "0" counts as free.
     */
    private boolean isFress(List<Info> mInfo) {  //所选策略中是否没有收费策略
        boolean isFress = true;
        if (null != mInfo) {
            // The labeled break leaves both loops on the first priced match.
            outFor:
            for (Info info : mInfo) {
                for (String s : mSelectTag) {
                    if (s.equals(info.getSetID() + info.getClassifiedID())) {
                        if (Double.valueOf(info.getSetPrice()) > 0) {
                            isFress = false;
                            break outFor;
                        }
                    }
                }
            }
        }
        return isFress;
    }

    private void getInfo(boolean isShowProgress) {
        // A new controller is made on every load, and showDialog uses the latest one, so a load
        // must have run before a paid cell is tapped.
        tacticsChooseStockController = new TacticsChooseStockController(this);
        tacticsChooseStockController.setIsShowProgress(isShowProgress);
        tacticsChooseStockController.getStrategyset();
    }

    /**
     * Controller callback with a JSON array of groups; each group's info string is parsed into
     * Info and bound to the grid for classifiedID "1" to "4", any other ID is skipped, and names
     * passed in the launching intent are preselected.
     */
    public void getStrategysetSuccess(String result) {
        mSwipeRefreshLayout.setRefreshing(false);
        mHandChoose = JSON.parseArray(result, HandChoose.class);
        // Null when the screen was opened without the array extra, in which case setSelect selects
        // nothing.
        ArrayList<String> select = getArrayList();
        for (HandChoose hc : mHandChoose) {
            if (hc.getClassifiedID().equals("1")) {
                List<Info> info1 = parseStrategySets(hc);
                mInfo1 = info1;
                // The adapter field ends up holding the adapter of the last group bound.
                adapter = new StockChooseAdapter(context, info1);
                gv_jishu.setAdapter(adapter);
                chooseStrategy(gv_jishu, info1);
                setSelect(info1, select);
            } else if (hc.getClassifiedID().equals("2")) {
                List<Info> info2 = parseStrategySets(hc);
                mInfo2 = info2;
                adapter = new StockChooseAdapter(context, info2);
                gv_jichu.setAdapter(adapter);
                chooseStrategy(gv_jichu, info2);
                setSelect(info2, select);
            } else if (hc.getClassifiedID().equals("3")) {
                List<Info> info3 = parseStrategySets(hc);
                mInfo3 = info3;
                adapter = new StockChooseAdapter(context, info3);
                gv_shichang.setAdapter(adapter);
                chooseStrategy(gv_shichang, info3);
                setSelect(info3, select);
            } else if (hc.getClassifiedID().equals("4")) {
                List<Info> info4 = parseStrategySets(hc);
                mInfo4 = info4;
                adapter = new StockChooseAdapter(context, info4);
                gv_hot.setAdapter(adapter);
                chooseStrategy(gv_hot, info4);
                setSelect(info4, select);
            }
        }
        // A count is requested only when preselection picked at least one set.
        if (strategyset_list.size() != 0) {
            httpStockCount(strategyset_list.toString());
        }
    }

    /**
     * Matches names case-insensitively after trimming, e.g. "MACD " matches setName "macd"; each
     * match adds the key, the JSON snapshot and one to num, then removes the name from select so
     * it cannot match again.
     */
    private void setSelect(List<Info> inf, ArrayList<String> select) {
        if (null != select) {
            for (Info info : inf) {
                for (int i = 0; i < select.size(); i++) {
                    if (select.get(i).toLowerCase().trim().equals(info.getSetName().toLowerCase().trim())) {
                        mSelectTag.add(info.getSetID() + info.getClassifiedID());
                        strategyset_jsonobj.put("classifiedID", info.getClassifiedID());
                        strategyset_jsonobj.put("setID", info.getSetID());
                        strategyset_list.add(strategyset_jsonobj.toString());
                        num++;
                        tv_countStrategy.setText(num + "");
                        select.remove(i);
                        // Steps back after removal so the element that slid into index i is still
                        // checked.
                        i--;
                    }
                }
            }
        }

    }

    private List<Info> parseStrategySets(HandChoose hand_inf) {
        return JSON.parseArray(hand_inf.getInfo(), Info.class);
    }

    /**
     * Paid sets (isTrade) require login, then open the detail dialog and remember the cell; free
     * sets toggle at once.
     */
    private void chooseStrategy(MyGridView gridView, final List<Info> info) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

                Info mInfo = info.get(position);
                boolean isTrade = mInfo.isTrade();
                if (isTrade) {
                    if(mIsLoad){
                        showDialog(mInfo);
                        mSelectView = arg1;
                        // Assigns the activity field, not the local Info that shares its name.
                        TacticsChooseStockActivity.this.mInfo = info;
                        mIndex = position;
                    }else{
                        ToastUtil.showNormalMessage("请先登录！");
                    }
                } else {
                    setStockCount(arg1, position, info);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reattaches the submit listener after returning from any started activity.
        bt_yes.setOnClickListener(strategysetResultSubmit);
    }


    /**
     * The tv_title tag is parsed as an int: 0 means the cell is selected, so the tap deselects it
     * and sets the tag to 1; any other value selects it and sets the tag to 0.
     */
    private void setStockCount(View arg1, int position, List<Info> info) {
        int count = Integer.parseInt(arg1.findViewById(R.id.tv_title).getTag().toString());
        TextView tv_title = (TextView) arg1.findViewById(R.id.tv_title);
        ViewGroup ll_label_stock = (ViewGroup) arg1.findViewById(R.id.ll_label_stock);

        String id = info.get(position).getSetID();
        String classifiedID = info.get(position).getClassifiedID();

        // The shared object is refilled with this set's IDs before either branch, so its toString
        // equals the snapshot stored when it was selected and remove can find it.
        strategyset_jsonobj.put("classifiedID", classifiedID);
        strategyset_jsonobj.put("setID", id);
        if (count == 0) {
            num--;
            tv_title.setTag(1);
            ll_label_stock.setBackgroundResource(R.drawable.gray_radius);
            tv_title.setTextColor(getResources().getColor(R.color.text_black));
            Info info1 = info.get(position);
            mSelectTag.remove(info1.getSetID()+info1.getClassifiedID());
            if (strategyset_list == null || strategyset_list.size() <= 0) {
                tv_title.setText(0);
                strategyset_list.clear();
            }
            strategyset_list.remove(strategyset_jsonobj.toString());

        } else {
            num++;
            tv_title.setTag(0);
            Info info1 = info.get(position);
            mSelectTag.add(info1.getSetID()+info1.getClassifiedID());
            ll_label_stock.setBackgroundResource(R.drawable.red_radius);
            tv_title.setTextColor(Color.WHITE);
            strategyset_list.add(strategyset_jsonobj.toString());
        }
        // The count is requested after every toggle, including when the list has just become empty
        // and serializes as "[]".
        httpStockCount(strategyset_list.toString());
        tv_countStrategy.setText(num+"");
    }

    /**
     * Controller callback with a set's detail JSON: replaces any open dialog, renders
     * stragyDetailHtml in the web view, and OK opens the pay window with buyType 3 and mPayInfo's
     * IDs and price.
     */
    public void onStrategySuccess(String result) {
        if(myDialog!=null){
            myDialog.dismiss();
        }
        myDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first so its window content can then be replaced with the
        // dialog_celue layout and its buttons found.
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.dialog_celue);
        Button btn_ok = (Button) myDialog.getWindow().findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayManager.PayParams payParams = new PayManager.PayParams();
                payParams.buyType = 3;
                payParams.classifiedID = mPayInfo.getClassifiedID();
                payParams.setID = mPayInfo.getSetID();
                payParams.amt = mPayInfo.getSetPrice();
                mPayFloatWindow.show(payParams);
                // Payment results arrive through onSuccessPay and onFailPay.
                mPayFloatWindow.setOnPayListener(TacticsChooseStockActivity.this);
                myDialog.dismiss();
            }
        });
        View btn_cancel = myDialog.getWindow().findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        com.solrafen.solrafen.util.data.JSON json = new com.solrafen.solrafen.util.data.JSON(result);
        String html = json.getString("stragyDetailHtml");
        HfhWebView tv_remark = (HfhWebView) myDialog.getWindow().findViewById(R.id.tv_remark);
        // HTML is loaded with a null base URL, so it is rendered from the string alone.
        tv_remark.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onSuccessPay() {
        // The remembered cell is toggled once and cleared, so a repeated callback does not toggle
        // it again; the sets are reloaded either way.
        if (mSelectView != null) {
            setStockCount(mSelectView, mIndex, mInfo);
            mSelectView = null;
            mIndex = 0;
            mInfo = null;
        }
        getInfo(true);
    }

    @Override
    public void onFailPay() {

    }

    //精选策略
    private View.OnClickListener strategysetResultSubmit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty selection only shows a toast.
            if (strategyset_list.size() == 0) {
                ToastUtil.showNormalMessage("请筛选");
            } else {
                Intent intent = new Intent();
                // risk and touzi are appended only when risk has been set, to a copy, so the
                // selection itself keeps only the picks.
                List<String> submitList = new ArrayList<>(strategyset_list);
                if(Constant.risk!=null){
                    submitList.add(Constant.risk);
                    submitList.add(Constant.touzi);
                }
                intent.setClass(context, TacticsDetailsWithSaveActivity.class);
                intent.putExtra("chooseType", "tacticsChoose");
                intent.putExtra("stockDetails", submitList.toString());
                // Free only if no group holds a selected priced set; groups never loaded stay null
                // and count as free.
                boolean isFree = isFress(mInfo4) && isFress(mInfo3) && isFress(mInfo2) && isFress(mInfo1);
                if (!isFree) {
                    TacticsDetailsWithSaveActivity.openNotSave(context, intent);
                } else {
                    startActivity(intent);
                }
            }

        }
    };

    private void showDialog(final Info info) {
        // A stockCount of "0" shows the reminder box; any other value requests the details for
        // setID, answered through onStrategySuccess.
        if (Integer.valueOf(info.getStockCount()) == 0) {
            isHuiCoinShortNotBuy = false;
        } else {
            isHuiCoinShortNotBuy = true;
        }
        mPayInfo = info;
        if (isHuiCoinShortNotBuy) {
            tacticsChooseStockController.getStrategyShow(mPayInfo.getSetID());
        } else {
            showRemindBox(new String[]{"确定"}, "很遗憾，今天没有选出符合标准的股票，注意市场风险哦。", null);
        }

    }


    /**
     * Posts the serialized selection as "parameter"; on status "1" reads data.t, shows it as the
     * stock count and enables submit only when it parses to a nonzero value. Any other status
     * leaves the screen as it was.
     */
    private void httpStockCount(final String strategyset_json) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("parameter", strategyset_json);
        Http http = new Http(context);
        Constant constant = new Constant();
        String stockCount = constant.stockCount();
        http.send(HttpRequest.HttpMethod.POST, stockCount, requestParams, new HttpCallBack<String>() {
            @Override
            public void onVisitSuccess(ResponseInfo<String> t) {
                if (JSON.parseObject(t.result).getString("status").equals("1")) {//成功
                    String data = JSON.parseObject(t.result).getString("data");
                    String countT = JSON.parseObject(data).getString("t");
                    bt_yes.setEnabled(DataUtil.getInt(countT) == 0 ? false : true);
                    tv_stockCount.setText(countT);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Every resume with a stored token marks the user logged in and reloads the sets; the pay
        // window is forwarded the resume too.
        super.onResume();
        String token = PreferencesUtils.getString("token");
        if (token != null && token.length() != 0) {
            mIsLoad = true;
            getInfo(true);
        }
        if (mPayFloatWindow != null) {
            mPayFloatWindow.onResume();
        }
    }


    @Override
    protected void onRemindBoxRightButtonClick(int position) {

    }

    /**
     * The title bar's right button opens the help page.
     */
    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        getHelp();
    }

    /**
     * Fetches the help document of type "0" once and opens it; the progress dialog closes on each
     * success response before parsing, parse errors are only printed, and a status other than "1"
     * opens nothing.
     */
    private void getHelp() {
        if (mUrl != null && mUrl.length() != 0) {
            WebActivity.open(this, mUrl);
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("type", "0");//帮助文档类型
            showProgressDialog();
            Http http = new Http(context);
            Constant constant = new Constant();
            String infoDocument = constant.getHelpDocument();
            http.send(HttpRequest.HttpMethod.POST, infoDocument, params, new HttpCallBack<String>() {
                @Override
                public void onVisitSuccess(ResponseInfo<String> t) {
                    closeProgressDialog();

                    try {
                        JSONObject jsonObject = JSON.parseObject(t.result);
                        if (jsonObject.getString("status").equals("1")) {//成功
                            JSONObject data = jsonObject.getJSONObject("data");
                            mUrl = data.getString("url").trim();
                            WebActivity.open(TacticsChooseStockActivity.this, mUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Stores available money and coin balance only when non-empty, so earlier stored values
     * survive empty fields.
     */
    public void getAccountInfoSuccess(UserInfo mUserInfo) {
        if (!StringUtil.isEmpty(mUserInfo.getAvailable_money())) {
            PreferencesUtils.putString(context, "avabileMoney", mUserInfo.getAvailable_money());
        }
        if (!StringUtil.isEmpty(mUserInfo.getHuiCoin())) {
            PreferencesUtils.putString(context, "huiCoin", mUserInfo.getHuiCoin());
        }
    }

    /**
     * Names of sets to preselect, or null when the extra is absent.
     */
    public ArrayList<String> getArrayList() {
        Intent intent = getIntent();
        return intent.getStringArrayListExtra("array");
    }

    /**
     * Opens the screen with names to preselect and records a click statistics event.
     */
    public static void open(HfhCommonActivity activity, ArrayList<String> array) {
        Intent intent = new Intent(activity, TacticsChooseStockActivity.class);
        intent.putStringArrayListExtra("array", array);
        activity.startActivity(intent);
        activity.addUmengClickStatistics("home_celvexuangu");
    }

    /**
     * Opens the screen with nothing preselected; context must be a HfhCommonActivity or the cast
     * throws ClassCastException.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, TacticsChooseStockActivity.class);
        context.startActivity(intent);
        ((HfhCommonActivity) context).addUmengClickStatistics("home_yaoyiyao");
    }
}
