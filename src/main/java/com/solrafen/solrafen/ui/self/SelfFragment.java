/*
 * Builds the account page: profit and asset figures, the avatar and nickname, the coin balance, a
 * promo banner, and entry points for recharge, withdraw, help and account screens. initView
 * registers the fragment as the click listener and creates the SelfController used for the account
 * request. initData reads the avatar and name from preferences, creates the other controllers,
 * loads the avatar and requests account info. getAccountInfoSuccess fills the totals and writes
 * non-empty fields back into preferences, which setHeadImg, initView and onClick read later.
 * onClick rereads the phone-binding flag to decide whether recharge and withdraw may proceed.
 * getUserInfoSuccess fills the stock figures and colours them by the sign of the gain. onResume
 * reruns setHeadImg, initData and initView.
 */
package com.solrafen.solrafen.ui.self;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.GetInterfaceUrlController;
import com.solrafen.solrafen.controller.self.SelfController;
import com.solrafen.solrafen.model.playstock.Assets;
import com.solrafen.solrafen.model.self.CashHuiCoin;
import com.solrafen.solrafen.model.self.UserInfo;
import com.solrafen.solrafen.ui.bank.TopUpActivity;
import com.solrafen.solrafen.ui.bank.WithdrawalActivity;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.ui.self.safe_manager.BindMobileActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.myproject.NetworkPhotoTask;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.ColorUtil;
import com.solrafen.solrafen.util.view.review.YNImageView;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SelfFragment extends BaseFragment {

    @ViewInject(R.id.tv_total_profit)
    private TextView tv_total_profit;

    @ViewInject(R.id.tv_yestoday_profit)
    private TextView tv_yestoday_profit;

    @ViewInject(R.id.tv_total_asset)
    private TextView tv_total_asset;

    @ViewInject(R.id.tv_available)
    private TextView tv_available;

    @ViewInject(R.id.iv_head_img)
    private YNImageView iv_head_img;

    @ViewInject(R.id.tv_nickName)
    private TextView tv_nickName;

    @ViewInject(R.id.tv_usetID)
    private TextView tv_usetID;

    @ViewInject(R.id.btn_rechange)
    private Button btn_rechange;

    @ViewInject(R.id.tv_stock_total)
    private TextView tv_stock_total;
    @ViewInject(R.id.tv_stock_gain_assets)
    private TextView tv_stock_gain_assets;

    @ViewInject(R.id.tv_stock_value_assets)
    private TextView tv_stock_value_assets;
    @ViewInject(R.id.tv_stock_gain_today)
    private TextView tv_stock_gain_today;

    @ViewInject(R.id.btn_withdraw_cash)
    private Button btn_withdraw_cash;

    @ViewInject(R.id.tv_huiCoin)
    private TextView tv_huiCoin;

    //可用资金
    @ViewInject(R.id.ll_available_money)
    private LinearLayout ll_available_money;

    //股权账户
    @ViewInject(R.id.ll_self_account)
    private LinearLayout ll_self_account;

    //股票账户
    @ViewInject(R.id.ll_stock_account)
    private LinearLayout ll_stock_account;

    //理财账户
    @ViewInject(R.id.ll_financial_account)
    private LinearLayout ll_financial_account;

    //使用帮助
    @ViewInject(R.id.ll_help)
    private LinearLayout ll_help;

    @ViewInject(R.id.ll_feedback)
    private LinearLayout ll_feedback;

    @ViewInject(R.id.lv_quangshang)
    private LinearLayout lv_quangshang;

    @ViewInject(R.id.tv_quangshang)
    private TextView tv_quangshang;

    private GetInterfaceUrlController getInterfaceUrlController;
    /**
     * Two SelfController instances are held. This one is created in initData and serves the coin
     * exchange; mAccountInfoController is created in initView and serves the account request.
     */
    private SelfController selfController;
    /**
     * Public screen codes. Within this class only STOCK_ACCOUNT is read, passed as the single
     * element of the int array given to SelfAccountDetailActivity.
     */
    public static final int RECHANGE = 666;
    public static final int WITHDRAW_CASH = 777;
    public static final int AVAILABILE_MONEY = 888;
    public static final int STOCK_ACCOUNT = 999;
    public static final int FINANCIAL_ACCOUNT = 998;
    private String userName, nickName, avatar;
    /**
     * These three are refreshed from preferences at the start of every onClick, and mobilepassed
     * also in getAccountInfoSuccess, so they hold the latest stored flags.
     */
    private String mobilepassed, isCertified,isSetedPayPsw;
    private Context context;
    private SwipeRefreshLayout sw_refresh;
    private CashHuiCoin mCashHuiCoin;
    private SelfController mAccountInfoController;

    @Override
    public int getViewResource() {
        return R.layout.self_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // The refresh layout has no @ViewInject annotation, so it is looked up by hand with the
        // base class's findViewById.
        sw_refresh = (SwipeRefreshLayout) findViewById(R.id.sw_refresh_1);
        context = getActivity();
        // All of these views send clicks to this fragment's onClick, which dispatches on the view
        // ID.
        ll_help.setOnClickListener(this);
        ll_available_money.setOnClickListener(this);
        ll_self_account.setOnClickListener(this);
        ll_stock_account.setOnClickListener(this);
        ll_financial_account.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        btn_rechange.setOnClickListener(this);
        btn_withdraw_cash.setOnClickListener(this);
        //推荐
        findViewById(R.id.inviteCode).setOnClickListener(this);
        // Nickname fallback order: the stored nickname, then the userName field, then a fixed
        // placeholder text. In onResume, initData runs before initView, so userName already holds
        // the stored name there.
        nickName = PreferencesUtils.getString(context, "nickname");
        if (!StringUtil.isEmpty(nickName)) {
            tv_nickName.setText(nickName);
        } else {
            if (!StringUtil.isEmpty(userName)) {
                tv_nickName.setText(userName);
            } else {
                tv_nickName.setText("慧理财注册用户");
            }
        }
        // A new controller replaces the old one on each initView. Both the refresh listener and
        // initData read this field when they run, so they use whichever instance is current.
        mAccountInfoController = new SelfController(this,
                (HfhCommonActivity) getActivity());
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // A pull-to-refresh reissues the account request; the spinner is stopped at the start of
        // getAccountInfoSuccess.
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAccountInfoController.getAccountInfo();
            }
        });
    }




    @Override
    protected void initTopBar() {
        super.initTopBar();
        showBarTopView();
    }

    @Override
    public void showBarTopView() {
        super.showBarTopView();
        // The top bar has no left view, only a title and a right-hand text; a tap on the right
        // text opens SelfAboutActivity in onClickRightView.
        mBarView.closeLeftView();
        mBarView.setTitle("我的");
        mBarView.setRightTextView("关于");
    }

    @Override
    public void onClickRightView(View v) {
        super.onClickRightView(v);
        startActivity(new Intent(context, SelfAboutActivity.class));
    }

    @Override
    protected void initData() {
        super.initData();
        // The avatar field is loaded before setHeadImg, which needs both this field and the stored
        // preference to be non-empty.
        avatar = PreferencesUtils.getString(getActivity(), "avatar");
        userName = PreferencesUtils.getString(getActivity(), "name");
        selfController = new SelfController(this, (HfhCommonActivity) getActivity());
        getInterfaceUrlController = new GetInterfaceUrlController(this, (HfhCommonActivity) getActivity());
        setHeadImg();
        // This relies on mAccountInfoController, which initView sets, so initView has to have run
        // before initData.
        mAccountInfoController.getAccountInfo();
        if (!StringUtil.isEmpty(userName)) {
            tv_usetID.setText("用户名：" + userName);
        } else {
            tv_usetID.setText("用户名：");
        }
    }

    public void getAccountInfoSuccess(UserInfo userInfo) {
        // The spinner is stopped first, so it also stops when userInfo is null.
        sw_refresh.setRefreshing(false);
        if (userInfo != null) {
            // Each amount string is shown as received, or replaced by zero text when empty. For
            // example, an empty total_profit shows "0 元".
            if (!StringUtil.isEmpty(userInfo.getTotal_profit())) {
                tv_total_profit.setText(userInfo.getTotal_profit());
            } else {
                tv_total_profit.setText("0 元");
            }
            if (!StringUtil.isEmpty(userInfo.getTotal_asset())) {
                tv_total_asset.setText(userInfo.getTotal_asset());
            } else {
                tv_total_asset.setText("0 元");
            }
            if (!StringUtil.isEmpty(userInfo.getYesterday_profit())) {
                tv_yestoday_profit.setText("昨日活期收益:" + userInfo.getYesterday_profit());
            } else {
                tv_yestoday_profit.setText("昨日活期收益:0元");
            }
            if (!StringUtil.isEmpty(userInfo.getAvailable_money())) {
                tv_available.setText(userInfo.getAvailable_money());
            } else {
                tv_available.setText("0元");
            }
            // Fields are cached only when non-empty, so an empty value in a response keeps the
            // previously stored one instead of clearing it.
            if (!StringUtil.isEmpty(userInfo.getHuiCoin())) {
                PreferencesUtils.putString(context, "huiCoin", userInfo.getHuiCoin());
            }
            if (!StringUtil.isEmpty(userInfo.getAvatar_oss())) {
                PreferencesUtils.putString(context, "avatar", userInfo.getAvatar_oss());
            }
            if (!StringUtil.isEmpty(userInfo.getUser_name())) {
                PreferencesUtils.putString(context, "name", userInfo.getUser_name());
            }
            if (!StringUtil.isEmpty(userInfo.getNickname())) {
                PreferencesUtils.putString(context, "nickname", userInfo.getNickname());
            }
            if (!StringUtil.isEmpty(userInfo.getIssetPaypassword())) {
                PreferencesUtils.putString(context, "isSetedPayPsw", userInfo.getIssetPaypassword());
            }
            // The coin count is read back from preferences, so it shows the last non-empty value
            // even when this response had none.
            String huiCoin = PreferencesUtils.getString(getActivity(), "huiCoin");
            mobilepassed = PreferencesUtils.getString(getActivity(), "mobilepassed");
            MyLog.showLog("----mobilepassed = " + mobilepassed);
            // mobilepassed is not written in this class; it is only read from preferences. Empty
            // shows the binding prompt, "1" shows the count with a unit suffix, and "0" shows the
            // bare count. Any other value leaves the text unchanged.
            if (StringUtil.isEmpty(mobilepassed)) {
                tv_huiCoin.setText("绑定手机可免费领100慧币");
            } else if (mobilepassed.equals("1")) {
                tv_huiCoin.setText(huiCoin + "慧币");
            } else if (mobilepassed.equals("0")) {
                tv_huiCoin.setText(huiCoin);
            }
            // Without a quanshang object, the method returns and the banner keeps its current
            // visibility.
            if (userInfo.getQuanshang()==null){
                return;
            }
            String isHide=userInfo.getQuanshang().getIsHide();
            final String content=userInfo.getQuanshang().getContent();
            final String url=userInfo.getQuanshang().getUrl();
            // An empty isHide leaves the banner as it is, "1" hides it, and any other value shows
            // it. The click listener is attached only when url is non-empty, so a listener from an
            // earlier response stays in place when a later one has no url.
            if (!StringUtil.isEmpty(isHide)){
                if (!isHide.equals("1")){
                    lv_quangshang.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(content)){
                        tv_quangshang.setText(content);
                    }
                    if (!StringUtil.isEmpty(url)){
                        lv_quangshang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebActivity.open(context,url);
                            }
                        });
                    }
                }else {
                    lv_quangshang.setVisibility(View.GONE);
                }
            }
        } else {
            // A null userInfo hides the banner.
            lv_quangshang.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onRemindBoxLeftButtonClick(int resourceId) {
        super.onRemindBoxLeftButtonClick(resourceId);
        // The remind box's left button starts the coin exchange for the amount held in
        // mCashHuiCoin.
        selfController.exchangeHuicoin(mCashHuiCoin.getMoney());
    }

    public void exchangeHuicoinSuccess() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Flags are reread on every click, so a phone binding or pay-password change stored by
        // another screen takes effect without a refresh.
        mobilepassed = PreferencesUtils.getString(getActivity(), "mobilepassed");
        isCertified = PreferencesUtils.getString(getActivity(), "isCertified");
        isSetedPayPsw=PreferencesUtils.getString(getActivity(),"isSetedPayPsw");
        MyLog.showLog("---isSetedPayPsw ="+isSetedPayPsw);
        Intent intent = new Intent();
        switch (v.getId()) {
            //推荐
            case R.id.inviteCode:
                InviteFriendsActivity.open(getContext());

                break;
            case R.id.ll_self_account://股权账户
                intent.setClass(context, SelfAccountActivity.class);
                intent.putExtra("userName", userName);
                startActivity(intent);
                break;
            case R.id.btn_rechange://充值
                // Recharge proceeds only when mobilepassed is exactly "1". Withdraw blocks only
                // empty or "0". A stored value of "2", for example, lets withdraw through but
                // sends recharge to BindMobileActivity.
                if (StringUtil.isEmpty(mobilepassed) || !mobilepassed.equals("1")) {
                    ToastUtil.showNormalMessage("为保证账户安全,充值前请先绑定手机号码!");
                    startActivity(new Intent(getActivity(), BindMobileActivity.class));
                } else {
                    TopUpActivity.open(getContext(),MainTableActivity.class);
                }
                break;
            case R.id.btn_withdraw_cash://提现
                if (StringUtil.isEmpty(mobilepassed) || mobilepassed.equals("0")) {
                    ToastUtil.showNormalMessage("请先绑定手机号！");
                    startActivity(new Intent(getActivity(), BindMobileActivity.class));
                } else {
                    WithdrawalActivity.open(getContext(),MainTableActivity.class);
                }
                break;
            case R.id.ll_help:// 帮助中心
                intent.setClass(context, SelfAboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_available_money: //可用金额
                // The page URL is the explain() base with a suffix appended: "available" here,
                // "stockAccount" and "p2pAccount" below.
                WebActivity.open(getActivity(), new Constant().explain()+"available");
                break;
            case R.id.ll_stock_account://股票账户
                // The stock account opens a detail screen rather than WebActivity, with
                // STOCK_ACCOUNT passed in the int array.
                SelfAccountDetailActivity.open(context, new Constant().explain()+"stockAccount", new int[]{STOCK_ACCOUNT});
                break;
            case R.id.ll_financial_account://理财账户
                WebActivity.open(getActivity(), new Constant().explain()+"p2pAccount");
                break;
        }
    }

    /**
     * Opens the given URL in WebActivity with an empty string as the third argument.
     */
    public void visitSuccess(String url) {
        WebActivity.open(context, url, "");
    }

    public void getUserInfoSuccess(JSON json) {
        // The Assets value arrives as a JSON string and is parsed again with MyGson into an Assets
        // object.
        String assets = json.getString("Assets");
        Assets asset = new MyGson().fromJson(assets.toString(), Assets.class);
        if (!StringUtil.isEmpty(asset.getTotalAssets())) {
            tv_stock_total.setText(asset.getTotalAssets());
        }
        String gainAssets = asset.getGainAssets();
        if (!StringUtil.isEmpty(gainAssets)) {
            tv_stock_gain_assets.setText(gainAssets);
            int color;
            // The colour follows the sign of gainAssets: "12.5" gives red, "0" gives black and
            // "-3" gives green. setColor applies it to all four stock text views, and only when
            // gainAssets is non-empty.
            if (Double.valueOf(gainAssets) > 0) {
                color = ColorUtil.redColor();
            } else if (Double.valueOf(gainAssets) == 0) {
                color = ColorUtil.blackColor();
            } else {
                color = ColorUtil.greenColor();
            }
            setColor(color);
        }
        if (!StringUtil.isEmpty(asset.getCashAssets())) {
            tv_stock_value_assets.setText(asset.getCashAssets());
        }
        if (!StringUtil.isEmpty(asset.getGainToday())) {
            tv_stock_gain_today.setText(asset.getGainToday());
        }
    }

    private void setColor(int color) {
        tv_stock_total.setTextColor(color);
        tv_stock_gain_assets.setTextColor(color);
        tv_stock_value_assets.setTextColor(color);
        tv_stock_gain_today.setTextColor(color);
    }

    /**
     * Empty overrides: this fragment shows nothing extra when a load fails or returns no data.
     */
    @Override
    public void showLoadFailDialog() {
    }

    @Override
    public void showLoadDataNullView() {
    }

    private void setHeadImg() {
        // Both the field and the stored preference must be non-empty; the URL comes from the
        // preference, which may be newer than the field.
        if (StringUtil.isEmpty(avatar) ||
                StringUtil.isEmpty(PreferencesUtils.getString(context, "avatar"))) {
            return;
        }
        String url = PreferencesUtils.getString(context, "avatar");
        NetworkPhotoTask task = NetworkPhotoTask.build();
        task.errorDrawId = R.drawable.head;
        task.startDrawId = R.drawable.head;
        task.url = url;
        // Both dimensions are 60 dp converted to pixels, and the head drawable serves as both the
        // loading and the error image.
        task.height = task.width = SystemUtil.dipTOpx(60f);
        iv_head_img.setImageParams(task);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call uses the avatar field from the previous initData. initData reloads it and
        // calls setHeadImg again. initView then re-registers all listeners and creates a new
        // mAccountInfoController.
        setHeadImg();
        initData();
        initView();
    }
}
