/*
 * Shows the About screen. initView points every row, the share view and the error view at this
 * activity's onClick. onClick opens the Q&A, WeChat or about-us pages, the feedback screen, the
 * market rating page or the debug screen, starts a share, or runs a manual update check behind a
 * progress dialog. The share popup made in initView later receives the share result through
 * onSuccessShare and activity results through onActivityResult. The share controller is created in
 * setViewData, and context is set in initData.
 */
package com.solrafen.solrafen.ui.self;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.ui.debug.DebugActivity;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.ShareController;
import com.solrafen.solrafen.util.manager.AppManager;
import com.solrafen.solrafen.util.model.ShareModel;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.util.SharePopupWindow;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 关于页面
 */
public class SelfAboutActivity extends HfhCommonActivity {
    /**
     * 布局控件变量
     */

    @ViewInject(R.id.ll_question)
    private LinearLayout ll_question;
    @ViewInject(R.id.ll_feedback)
    private LinearLayout ll_feedback;
    @ViewInject(R.id.ll_wechat)
    private LinearLayout ll_wechat;
    @ViewInject(R.id.ll_aboutUS)
    private LinearLayout ll_aboutUS;
    @ViewInject(R.id.ll_versionControl)
    private LinearLayout ll_versionControl;
    @ViewInject(R.id.tv_version)
    private TextView tv_version;

    @ViewInject(R.id.ll_gotoMarketRemark)
    private LinearLayout ll_gotoMarketRemark;
    @ViewInject(R.id.seeError)
    private View mView;

    /**
     * 变量
     */
    private Context context;
    /**
     * 分享控制器管理类
     */
    private ShareController mShareController;

    /**
     * 分享工具类
     */
    private SharePopupWindow mSharePopupWindow;

    /**
     * Calls the base class's three-argument onCreate with this layout and the "about" title
     * string; the lint warning about a missing super call is suppressed because the plain
     * onCreate(Bundle) overload is not called.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.self_about_activity, R.string.about);
    }

    @Override
    protected void initView() {
        super.initView();
        ll_aboutUS.setOnClickListener(this);
        ll_question.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_gotoMarketRemark.setOnClickListener(this);
        ll_versionControl.setOnClickListener(this);
        findViewById(R.id.shareView).setOnClickListener(this);
        mView.setOnClickListener(this);

        // The popup is kept in a field because both onSuccessShare and onActivityResult forward to
        // it after sharing starts.
        mSharePopupWindow = new SharePopupWindow(this);
    }

    @Override
    protected void setViewData() {
        super.setViewData();

        mShareController = new ShareController(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // context is assigned only here, and the click handlers pass it when building intents and
        // the feedback agent.
        context = this;
        AppManager appManager = new AppManager(context);
        tv_version.setText(appManager.getVersionCode());
    }

    /**
     * 分享应用成功后调用
     */
    public void onSuccessShare(ShareModel shareModel) {
        // A null model is ignored. Otherwise the download URL is copied into the share URL, so the
        // popup shares the download address.
        if (shareModel != null) {
            shareModel.setUrl(shareModel.getDownloadURL());
            mSharePopupWindow.onSuccessShare(shareModel);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // One empty intent is shared by the navigation cases; cases that don't navigate leave it
        // unused.
        Intent intent = new Intent();

        switch (v.getId()) {

            //问与答
            case R.id.ll_question:
                intent.setClass(context, SelfQAActivity.class);
                startActivity(intent);
                break;

            //意见反馈
            case R.id.ll_feedback:
                FeedbackAgent agent = new FeedbackAgent(context);
                agent.startFeedbackActivity();
                break;

            //微信公众号
            case R.id.ll_wechat:
                intent.setClass(context, SelfWechatActivity.class);
                startActivity(intent);
                break;

            //关于我们
            case R.id.ll_aboutUS:
                intent.setClass(context, AboutUsActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_versionControl:
                // The progress dialog stays up until the update listener below reports a status.
                showProgressDialog();
                // Turns off the Wi-Fi-only restriction, so this manual check runs on any network.
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                UmengUpdateAgent.update(this);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        closeProgressDialog();
                        // Statuses other than 1 and 3 show no toast; the dialog is still closed
                        // above.
                        switch (updateStatus) {
                            case 1: // has no update
                                ToastUtil.showNormalMessage(R.string.hfh_now_new_version);
                                break;
                            case 3: // time out
                                ToastUtil.showNormalMessage(R.string.hfh_time_out);
                                break;
                        }
                    }
                });
                break;

            case R.id.shareView:
                // Asks the controller for the app's share info; the result is expected back
                // through onSuccessShare, and a click statistic is recorded.
                mShareController.getShareAppInfo();
                addUmengClickStatistics("share_application");
                break;

            //手机市场给予好评
            case R.id.ll_gotoMarketRemark:
                SystemUtil.toEvaluationApplacation(this);
                break;

            case R.id.seeError:
                DebugActivity.open(this);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The popup is created in initView. Any exception it throws while handling the result
            // is caught and ignored here.
            if (mSharePopupWindow != null) {
                mSharePopupWindow.ActivityForResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
        }
    }
}
