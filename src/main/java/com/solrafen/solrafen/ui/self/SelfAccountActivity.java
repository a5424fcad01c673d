/*
 * Shows the signed-in user's profile: names, signature, avatar, mobile, real-name and bank-card
 * status, and the invite count. Status flags and profile fields are cached in preferences.
 * bindMobile, certifiedRealName, isAddBankCard and setData read that cache into fields and views.
 * getAccountProfileSuccess writes a fresh server profile into the same cache and then reruns those
 * readers. The isBindMobile and isCertified fields gate the click actions for binding a mobile,
 * real-name verification, bank cards and the pay password. Logout clears all stored data and
 * restarts the app process.
 */
package com.solrafen.solrafen.ui.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.GetInterfaceUrlController;
import com.solrafen.solrafen.controller.self.AccountProfileController;
import com.solrafen.solrafen.model.self.AccountProfile;
import com.solrafen.solrafen.model.self.BankCardInfo;
import com.solrafen.solrafen.ui.bank.OwnBankCardActivity;
import com.solrafen.solrafen.ui.self.safe_manager.BindMobileActivity;
import com.solrafen.solrafen.ui.self.safe_manager.ModifyPswActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.myproject.ImageViewNetwork;
import com.solrafen.solrafen.util.myproject.NetworkPhotoTask;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @SelfAccountActivity
 * 个人中心模块
 */
public class SelfAccountActivity extends HfhCommonActivity implements OnSetDataViewListener {
    /**
     * 布局控件变量
     */
    @ViewInject(R.id.ll_modify_nickName)
    private LinearLayout ll_modify_nickName;
    @ViewInject(R.id.ll_update_head_img)
    private LinearLayout ll_update_head_img;
    @ViewInject(R.id.ll_modify_sign)
    private LinearLayout ll_modify_sign;
    @ViewInject(R.id.ll_modify_psw)
    private LinearLayout ll_modify_psw;
    @ViewInject(R.id.ll_bind_mobile)
    private LinearLayout ll_bind_mobile;
    @ViewInject(R.id.ll_verify_realname)
    private LinearLayout ll_verify_realname;
    @ViewInject(R.id.ll_bank_card_list)
    private LinearLayout ll_bank_card_list;
    @ViewInject(R.id.ll_pay_psw)
    private LinearLayout ll_pay_psw;
    @ViewInject(R.id.btn_logout)
    private TextView btn_logout;
    @ViewInject(R.id.tv_userName)
    private TextView tv_userName;
    @ViewInject(R.id.tv_realName)
    private TextView tv_realName;
    @ViewInject(R.id.tv_mobile_isbind)
    private TextView tv_mobile_isbind;
    @ViewInject(R.id.tv_inviteCode)
    private TextView tv_inviteCode;
    @ViewInject(R.id.tv_nickName)
    private TextView tv_nickName;
    @ViewInject(R.id.tv_sign)
    private TextView tv_sign;
    @ViewInject(R.id.iv_realName_isVerify)
    private ImageView iv_realName_isVerify;
    @ViewInject(R.id.iv_mobile_isbind)
    private ImageView iv_mobile_isbind;
    @ViewInject(R.id.iv_inviteCode_isSeted)
    private ImageView iv_inviteCode_isSeted;
    @ViewInject(R.id.tv_bankCard_isbind)
    private TextView tv_bankCard_isbind;
    @ViewInject(R.id.iv_head_img)
    private ImageViewNetwork iv_head_img;
    @ViewInject(R.id.sw_refresh)
    private SwipeRefreshLayout sw_refresh;

    @ViewInject(R.id.inviteCode)
    private View mInViteCode;

    /**
     * 变量
     */
    private Context context;
    private String userName;
    private String nickName;
    private String inviteCode;
    private String realName;
    private String avatar;
    private String sign;
    private String bankCardName;
    private boolean isBindMobile = false;
    private boolean isCertified = false;
    private boolean isAdded = false;
    private boolean isInvited_ = false;
    private GetInterfaceUrlController getInterfaceUrlController;

    /**
     * Passed as the handler code of the logout confirmation box.
     */
    private static final int REMIND_EXIT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.self_account_activity, R.string.self_account);
    }

    @Override
    protected void initView() {
        ll_modify_psw.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        ll_update_head_img.setOnClickListener(this);
        ll_modify_sign.setOnClickListener(this);
        mInViteCode.setOnClickListener(this);
        ll_bind_mobile.setOnClickListener(this);
        ll_bank_card_list.setOnClickListener(this);
        ll_verify_realname.setOnClickListener(this);
        ll_pay_psw.setOnClickListener(this);
        ll_modify_nickName.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // context must be set before setData, which reads preferences through it.
        context = this;
        getInterfaceUrlController = new GetInterfaceUrlController(this);
        // The cached flags are read before the texts are filled, so the reminder icons match the
        // last stored profile.
        bindMobile();
        certifiedRealName();
        isAddBankCard();
        setData();
    }

    /**
     * Shows the first card in the list as bank name plus the last four digits of the number; a
     * null or empty list shows "未绑定".
     */
    public void bankCardListSuccess(ArrayList<BankCardInfo> bankCardInfoList) {
        if (bankCardInfoList != null && !bankCardInfoList.isEmpty()) {
            BankCardInfo bankCardInfo = bankCardInfoList.get(0);
            String cardNum = bankCardInfo.getCardNum();
            String bankCardName = bankCardInfo.getBankName() + " 尾号 " + cardNum.substring(cardNum.length() - 4);
            if (StringUtil.isEmpty(bankCardName)) {
                tv_bankCard_isbind.setText("未绑定");
            } else {
                tv_bankCard_isbind.setText(bankCardName);
            }
        } else {
            tv_bankCard_isbind.setText("未绑定");
        }
    }

    private void setData() {
        // Expects the starting intent to carry extras; the user name comes only from the
        // "userName" extra, not from preferences.
        Bundle bundle = getIntent().getExtras();
        userName = bundle.getString("userName");
        sign = PreferencesUtils.getString(context, "sign");
        nickName = PreferencesUtils.getString(context, "nickname");
        inviteCode = PreferencesUtils.getString(context, "inviteCode");


        MyLog.showLog("-----  nickname =" + nickName);

        if (!StringUtil.isEmpty(userName)) {
            tv_userName.setText(userName);
        } else {
            tv_userName.setText("慧理财注册用户");
        }

        // Nickname falls back to the user name, then to a fixed label. Example: nickname empty and
        // userName "abc" shows "abc".
        if (!StringUtil.isEmpty(nickName)) {
            tv_nickName.setText(nickName);
        } else {
            if (!StringUtil.isEmpty(userName)) {
                tv_nickName.setText(userName);
            } else {
                tv_nickName.setText("慧理财注册用户");
            }
        }

        avatar = PreferencesUtils.getString(context, "avatar");


        sign = PreferencesUtils.getString(context, "sign");

        MyLog.showLog("sign =" + sign);

        setHeadImg();


        // A stored literal "null" is treated like an empty signature.
        if (!StringUtil.isEmpty(sign) && !sign.equals("null")) {
            tv_sign.setText(sign);
        } else {
            tv_sign.setText("");
        }

        //判断是否第三方,第三方不可修改密码

        String third = PreferencesUtils.getString("third");
        // Only the value "1" hides the password row; onClick checks the same flag again before
        // opening the password screen.
        if (third != null && third.equals("1")) {
            ll_modify_psw.setVisibility(View.GONE);  //第三方隐藏密码项
        }

    }

    public void getAccountProfileSuccess(String str) {
        MyLog.showLog("-----str ==" + str);
        // The pull-to-refresh spinner is stopped first, even when the reply is empty.
        sw_refresh.setRefreshing(false);
        // Each non-empty field is written to preferences, so a missing value keeps the cached one
        // instead of clearing it.
        if (!StringUtil.isEmpty(str)) {
            MyGson gson = new MyGson();
            AccountProfile accountProfile = gson.fromJson(str, AccountProfile.class);
            if (!StringUtil.isEmpty(accountProfile.getInvitation_code())) {
                PreferencesUtils.putString(context, "inviteCode", accountProfile.getInvitation_code());
            }
            if (!StringUtil.isEmpty(accountProfile.getMobilepassed())) {
                PreferencesUtils.putString(context, "mobilepassed", accountProfile.getMobilepassed());
            }
            if (!StringUtil.isEmpty(accountProfile.getRealname().getIsCert())) {
                PreferencesUtils.putString(context, "isCertified", accountProfile.getRealname().getIsCert());
            }

            if (!StringUtil.isEmpty(accountProfile.getUser_name())) {
                PreferencesUtils.putString(context, "name", accountProfile.getUser_name());
            }
            if (!StringUtil.isEmpty(accountProfile.getNickname())) {
                PreferencesUtils.putString(context, "nickname", accountProfile.getNickname());
            }

            if (!StringUtil.isEmpty(accountProfile.getBankinfo().getIsAdd())) {
                PreferencesUtils.putString(context, "isAddBankCard", accountProfile.getBankinfo().getIsAdd());
            }

            if (!StringUtil.isEmpty(accountProfile.getIsInvited())) {
                PreferencesUtils.putString(context, "isInvited", accountProfile.getIsInvited());
            }

            // Unlike the cached fields, these texts are set straight from the reply and are
            // cleared when the value is empty.
            realName = accountProfile.getRealname().getValue();
            if (!StringUtil.isEmpty(realName)) {
                tv_realName.setText(realName);
            } else {
                tv_realName.setText("");
            }

            TextView tv_inviteCode = (TextView) findViewById(R.id.tv_inviteCode);

            tv_inviteCode.setText("已经邀请了" + accountProfile.getInvitationCnt() + "个人");

            bankCardName = accountProfile.getBankinfo().getValue();
            if (!StringUtil.isEmpty(bankCardName)) {
                tv_bankCard_isbind.setText(bankCardName);
            } else {
                tv_bankCard_isbind.setText("");
            }

            String mobile = accountProfile.getMobile();
            if (!StringUtil.isEmpty(mobile)) {
                tv_mobile_isbind.setText(mobile);
            } else {
                tv_mobile_isbind.setText("未绑定");
            }
        }

        // Re-reads the preferences written above, so the header, the mobile flag and the verify
        // icon reflect the new profile.
        setData();
        bindMobile();
        certifiedRealName();
    }

    /**
     * Only "1" counts as bound. An empty value or any other value leaves isBindMobile false and
     * shows the reminder icon.
     */
    private void bindMobile() {
        String mobilepassed = PreferencesUtils.getString(this, "mobilepassed");
        MyLog.showLog("-----mobilepassed =" + mobilepassed);
        if (StringUtil.isEmpty(mobilepassed)) {
            isBindMobile = false;
            iv_mobile_isbind.setVisibility(View.VISIBLE);
        } else {
            if (mobilepassed.equals("1")) {
                isBindMobile = true;
                iv_mobile_isbind.setVisibility(View.INVISIBLE);
            } else {
                isBindMobile = false;
                iv_mobile_isbind.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule as bindMobile: only "1" sets isCertified and hides the verify icon.
     */
    private void certifiedRealName() {
        String isCertified_ = PreferencesUtils.getString(this, "isCertified");
        if (StringUtil.isEmpty(isCertified_)) {
            isCertified = false;
            iv_realName_isVerify.setVisibility(View.VISIBLE);
        } else {
            if (isCertified_.equals("1")) {
                isCertified = true;
                iv_realName_isVerify.setVisibility(View.INVISIBLE);
            } else {
                isCertified = false;
                iv_realName_isVerify.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets isAdded from the cached "isAddBankCard" flag; only "1" counts as added.
     */
    private void isAddBankCard() {
        String isAddBankCard_ = PreferencesUtils.getString(this, "isAddBankCard");
        if (StringUtil.isEmpty(isAddBankCard_)) {
            isAdded = false;
        } else {
            if (isAddBankCard_.equals("1")) {
                isAdded = true;
            } else {
                isAdded = false;
            }
        }
    }

    @Override
    protected void setViewData() {
        super.setViewData();

        // Each pull makes a new profile request, and the spinner is stopped in
        // getAccountProfileSuccess.
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AccountProfileController(SelfAccountActivity.this).getAccountProfile();
            }
        });
    }

    private void logout() {
        showRemindBox(new int[]{R.string.hfh_is_exit, R.string.hfh_not_exit}, R.string.hfh_is_exit_now_id, -1, REMIND_EXIT);
    }

    /**
     * handlerWhat is not checked here; logout is the only caller of showRemindBox in this class.
     */
    @Override
    protected void onRemindBoxLeftButtonClick(int handlerWhat) {
        super.onRemindBoxLeftButtonClick(handlerWhat);
        // Clears all shared preferences and the in-memory user data before the restart, so the
        // relaunched app starts signed out.
        PreferencesUtils.clearSharedPreferences(context);
        UserInfoData.clear();
        // 清除登录数据后重启应用
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                // The launch intent is started with CLEAR_TOP, the analytics profile is signed
                // off, and then this process is killed so no state from this session survives.
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                MobclickAgent.onProfileSignOff();
                Process.killProcess(Process.myPid());
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_update_head_img:
                intent.setClass(context, PhotoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_modify_nickName:
                intent.setClass(context, ModifyNickNameActivity.class);
                startActivity(intent);
                //友盟统计
                ((HfhCommonActivity) getContext()).addUmengClickStatistics("self_gerenziliao_nicheng");
                break;
            case R.id.ll_modify_sign:
                intent.setClass(context, ModifySignActivity.class);
                startActivity(intent);
                break;

            //邀请好友
            case R.id.inviteCode:
                InviteFriendsActivity.open(this);
                break;

            case R.id.ll_modify_psw:
                String third = PreferencesUtils.getString("third");
                // Opens the password screen only for accounts not flagged "1" as third-party.
                if (third == null || !third.equals("1")) {
                    intent.setClass(context, ModifyPswActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_bind_mobile:
                if (isBindMobile) {
                    ToastUtil.showNormalMessage("手机号已绑定！");
                } else {
                    intent.setClass(context, BindMobileActivity.class);
                    startActivity(intent);
                }
                break;
            // Real-name verification requires a bound mobile. When not yet certified, it asks for
            // the "certification" URL, which getInterfaceUrlSuccess opens in a web page.
            case R.id.ll_verify_realname:
                if (isBindMobile) {
                    if (isCertified) {
                        ToastUtil.showNormalMessage("实名认证不可修改");
                    } else {
                        getInterfaceUrlController.getInterfaceUrl("certification");
                    }
                } else {
                    ToastUtil.showNormalMessage("请先绑定手机号！");
                    Intent i = new Intent(this, BindMobileActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.ll_bank_card_list:

                // Without a bound mobile, this case redirects to the bind screen and breaks before
                // reaching the card list.
                if (!isBindMobile) {
                    ToastUtil.showNormalMessage("请先绑定手机号！");
                    Intent intentTmp = new Intent(this, BindMobileActivity.class);
                    startActivity(intentTmp);
                    break;
                }

                OwnBankCardActivity.open(this);
                break;
            case R.id.ll_pay_psw:
                // Needs both a bound mobile and certification. The toast names the first missing
                // step, checking the mobile before certification.
                if (isBindMobile && isCertified) {
                    getInterfaceUrlController.getInterfaceUrl("payPassword");
                } else if (!isBindMobile) {
                    ToastUtil.showNormalMessage("请先绑定手机号！");
                } else if (!isCertified) {
                    ToastUtil.showNormalMessage("请先进行实名认证！");
                } else {
                    ToastUtil.showNormalMessage("请先绑定手机号！");
                }
                break;
            case R.id.btn_logout:
                logout();
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * These listener callbacks are left empty; this screen shows nothing for empty or failed loads
     * through them.
     */
    @Override
    public void showLoadDataNullView() {

    }

    @Override
    public void showLoadFailDialog() {

    }

    @Override
    public void setData(Object list) {

    }

    public void getInterfaceUrlSuccess(String url) {
        MyLog.showLog("---- 后台 url = " + url);
        // Opens whichever backend URL was requested, for either certification or the pay password.
        WebActivity.open(context, url);
    }

    private void setHeadImg() {
        // Requires the avatar field loaded by setData and a non-empty stored avatar. The image is
        // requested as a 34 dp square, converted to pixels.
        if (!StringUtil.isEmpty(avatar)) {
            String avatar_ = PreferencesUtils.getString(context, "avatar");
            if (!StringUtil.isEmpty(avatar_)) {
                NetworkPhotoTask networkPhotoTask = NetworkPhotoTask.build();
                int dp = 34;
                networkPhotoTask.width = networkPhotoTask.height = SystemUtil.dipTOpx(dp);
                networkPhotoTask.url = PreferencesUtils.getString(context, "avatar");
                iv_head_img.setImageParams(networkPhotoTask);
            }
        }
    }

    @Override
    public void onResume() {
        // On every resume, the avatar and cached state are refreshed, initData reruns and a new
        // profile is fetched, so edits made in child screens show up when returning.
        super.onResume();
        setHeadImg();
        initData();
        new AccountProfileController(this).getAccountProfile();
        bindMobile();
        certifiedRealName();
    }

}
