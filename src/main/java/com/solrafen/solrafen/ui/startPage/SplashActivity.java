/*
 * Shows a full-screen splash, fetches the app start configuration, tries a silent re-login with
 * stored credentials, and animates the splash images before opening the home screen. Timing runs
 * through mHandler: init posts a message at 2000 ms that starts the tool slide, one at 3200 ms
 * that opens MainTableActivity and finishes, and one at 4300 ms that calls stop.
 * appStartInfoSuccess parses the start result and saves its pay text under "tmp_txt". onDestroy
 * drops all pending messages and cancels the slide animator.
 */
package com.solrafen.solrafen.ui.startPage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.appstart.AppStartController;
import com.solrafen.solrafen.controller.login.LoginController;
import com.solrafen.solrafen.model.AppStartResult;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.system.SystemUtil;

/**
 * 设置启动页面
 */
public class SplashActivity extends HfhCommonActivity {
    /**
     * This delay is shorter than the 5000 ms slide that starts at 2000 ms, so the home screen
     * opens while the slide is still running.
     */
    private static final long SPLASH_DELAY_MILLIS = 3200;
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int GO_SHOUYE = 1002;
    private View mView;
    private ValueAnimator mAnimator;
    /**
     * Messages 1 and 2 use raw what values, which stay distinct from GO_HOME's 1000.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case 1:
                    start(null);
                    break;
                case 2:
                    stop(null);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private Context context;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag and FEATURE_NO_TITLE are set before setContentView, because
        // requestWindowFeature throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        context = this;
        // 获取启动页的配置
        new AppStartController(this).appStartInfo();
        init();
        mView = findViewById(R.id.move);
        //设置首页和启动页面的移动距离
        int topLen = SystemUtil.dipTOpx(140) / 2;//建筑物形状的高度
        int h = SystemUtil.getPhoneScreenWH(this)[1]/2;//屏幕中心距离
        // Doubling 0.382 of the half-height gives the target. For example, a 1920 px screen gives
        // h = 960, p = 733 and k = -227, so the image rises 227 px.
        int p = (int) ((h * 0.382)*2);//移动倒中心位置距离
        int k = p - (h );
        ImageView image = (ImageView)findViewById(R.id.main_img);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,k);
        translateAnimation.setDuration(1500);
        // Fill-after keeps the image at its moved position once the 1500 ms run ends.
        translateAnimation.setFillAfter(true);
        image.startAnimation(translateAnimation);
        getToken();
    }

    /**
     * 如果进入app的时候token过期了，自己重新登陆
     */
    private void getToken() {
        LoginController loginController = new LoginController(this);
        String userId = UserInfoData.getUserId();
        String pwd = UserInfoData.getPwd();
        String weiChatOpenId = UserInfoData.getWeiChat();
        // && binds tighter than ||, so login runs either with both a user id and a password, or
        // with a WeChat open id alone.
        if (!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(pwd) || !StringUtil.isEmpty(weiChatOpenId)) {
            loginController.login(userId, pwd, weiChatOpenId, "0");
        }
    }

    public void onLoginSuccess(Boolean login) {

    }

    public void appStartInfoSuccess(String result) {
        MyLog.showLog("---*str ="+result);
        AppStartResult appStartResult = new MyGson().fromJson(result, AppStartResult.class);
        MyLog.showLog("---*str ="+appStartResult.getTmp_payContext());
        PreferencesUtils.putString(context, "tmp_txt", appStartResult.getTmp_payContext());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void init() {
            mHandler.sendEmptyMessageDelayed(1, 2000);//建筑物移动
            mHandler.sendEmptyMessageDelayed(2, 4300);//开始移动工具
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);//动画结束跳转到首页
    }

    public void start(View v) {
        // The tools view becomes visible only when the slide begins.
        findViewById(R.id.moveTools).setVisibility(View.VISIBLE);
        mAnimator = com.solrafen.solrafen.util.animation.Animation.valueAnimator(0.0f, 1.0f, 5000, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mView != null) {
                    // The width is read on every frame, so the slide length follows the view's
                    // current width.
                    int topWidth = mView.getWidth();
                    float f = (float) animation.getAnimatedValue();
                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mView.getLayoutParams();
                    // The margin follows f, so the view slides one width in all, e.g. 10 then 20
                    // for width 100 and f values of 0.1 then 0.2.
                    params2.leftMargin = (int) (topWidth * f);
                    mView.setLayoutParams(params2);
                }

            }
        });
    }

    public void stop(View v) {
    }

    @Override
    protected void onDestroy() {
        // Back before 3200 ms leaves the splash: the home screen must not open after it.
        mHandler.removeCallbacksAndMessages(null);
        // mAnimator is still null if the screen closes before the 2000 ms message has run start.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDestroy();
    }

    private void goHome() {
        // 启动页打开主界面后新手引导即结束（首页显示最新分析）
        UserInfoData.closeNewGuide();
        startActivity(new Intent(context, MainTableActivity.class));
        // Finishing takes the splash off the back stack, so pressing back on the home screen does
        // not return to it.
        finish();

    }


}
