/*
 * Runs the main screen, where four bottom tabs pick the pages of a ViewPagerManager filled by
 * HomeViewPageAdapter. onCreate starts the Umeng update, push and feedback agents and loads the
 * saved user id into Constant.userID. onClick handles tab taps: it calls reset() to grey every
 * tab, then highlights the chosen tab and switches the pager. switchPage sends Back presses and
 * open() intents through the same onClick rules, then sets an inner page on the chosen fragment.
 * The fourth tab needs a non-null Constant.userID; without one the login screen opens instead.
 */
package com.solrafen.solrafen.ui.mainhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.adapter.home.home.HomeViewPageAdapter;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.manager.ViewPagerManager;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.view.ColorUtil;
import com.solrafen.solrafen.util.view.ViewPageUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Date;

/**
 * 主页面
 * 
 * @FileName MainTableActivity.java
 */
public class MainTableActivity extends HfhCommonActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Shown by showBottomTabView and hidden by closeBottomTabView, so other code that holds this
     * activity can toggle the bottom bar.
     */
    @ViewInject(R.id.bottomTabView)
    private View mBottomTabView;

    /**
     * 组件
     */
    @ViewInject(R.id.rl_sy)
    private RelativeLayout rl_sy;
    @ViewInject(R.id.rl_hxg)
    private RelativeLayout rl_hxg;
    @ViewInject(R.id.rl_znjy)
    private RelativeLayout rl_znjy;
    @ViewInject(R.id.rl_wd)
    private RelativeLayout rl_wd;
    
    /**
     * Hidden in initData and never given a click listener, so it takes no part in tab switching.
     */
    @ViewInject(R.id.rl_test)
    private RelativeLayout rl_test;
    
    @ViewInject(R.id.iv_sy)
    private ImageView iv_sy;
    @ViewInject(R.id.iv_hxy)
    private ImageView iv_hxy;
    @ViewInject(R.id.iv_znjy)
    private ImageView iv_znjy;
    @ViewInject(R.id.iv_wd)
    private ImageView iv_wd;

    @ViewInject(R.id.tv_sy)
    private TextView tv_sy;
    @ViewInject(R.id.tv_hxg)
    private TextView tv_hxg;
    @ViewInject(R.id.tv_znjy)
    private TextView tv_znjy;
    @ViewInject(R.id.tv_wd)
    private TextView tv_wd;

    /**
     * 页面适配器
     */
    private HomeViewPageAdapter mHomeViewPageAdapter;

    /**
     * 记录是否返回
     */
    private boolean back = true;

    /**
     * 记录上次按返回键的时间
     */
    private long mTime = 0;

    /**
     * Created in initView on container R.id.content1 and given its adapter in setViewData, so
     * setViewData relies on initView having run first. Tab indexes 0 to 3 are the pager pages that
     * onClick selects.
     */
    private ViewPagerManager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.main_tab_activity);
        // 设置Umeng自动更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        // feedback集成
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.sync();
        // A null id here means no user is stored, which makes the fourth tab open the login screen
        // instead of its page.
        Constant.userID = PreferencesUtils.getString(this, "id");
        int type = getKeyType();
        // The launch intent itself is retargeted to LoginActivity, so its extras go along with it;
        // this activity is not finished here.
        if (type == LoginActivity.LOGIN_EXIT_BUTTON) {
            Intent intent = this.getIntent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void initData() {
        super.initData();
    	rl_test.setVisibility(View.GONE);
    }

    /**
     * 显示底部按钮
     */
    public void showBottomTabView() {
        mBottomTabView.setVisibility(View.VISIBLE);
        mBottomTabView.setOnClickListener(this);
    }

    /**
     * 关闭底部按钮
     */
    public void closeBottomTabView() {
        mBottomTabView.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();

        rl_sy.setOnClickListener(this);
        rl_hxg.setOnClickListener(this);
        rl_znjy.setOnClickListener(this);
        rl_wd.setOnClickListener(this);
        // Built on the support fragment manager; setViewData attaches it to the pager.
        mHomeViewPageAdapter = new HomeViewPageAdapter(getSupportFragmentManager());
        mViewPager = new ViewPagerManager(this, R.id.content1);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mViewPager.setAdapter(mHomeViewPageAdapter);
        // The pager id comes from ViewPageUtil based on mShowView.
        mViewPager.setId(ViewPageUtil.getViewPageId(mShowView));
    }

    public ViewPagerManager getViewPagerManager() {
        return mViewPager;
    }

    @Override
    public void onClick(View view) {
        // Each branch calls reset() before highlighting, so only one tab is red at a time. Passing
        // false to setCurrentItem switches the page without the smooth-scroll animation.
        switch (view.getId()) {
        case R.id.rl_sy:// 首页
            back = true;
            reset();
            iv_sy.setImageResource(R.drawable.tab_1_p);
            tv_sy.setTextColor(ColorUtil.redColor());
            mViewPager.setCurrentItem(0, false);
            break;
        case R.id.rl_hxg:
            back = false;
            reset();
            iv_hxy.setImageResource(R.drawable.tab_2_p);
            tv_hxg.setTextColor(ColorUtil.redColor());
            mViewPager.setCurrentItem(1, false);
            break;
        case R.id.rl_znjy:
        	// This tab is skipped when it is already showing, while the other tabs repeat their
        	// reset and switch even when already selected.
        	if(mViewPager.getShowFragmentIndex()!=2){
        		back=false;
        		reset();
        		iv_znjy.setImageResource(R.drawable.tab_4_p);
        		tv_znjy.setTextColor(ColorUtil.redColor());
        		mViewPager.setCurrentItem(2, false);
        	}
            break;
        case R.id.rl_wd:
            back=false;
            // When not logged in, LoginActivity opens with LOGIN_NEED_BUTTON, and the current tab
            // highlight and page stay as they were.
            if (Constant.userID != null) {
                reset();
                iv_wd.setImageResource(R.drawable.tab_5_p);
                tv_wd.setTextColor(ColorUtil.redColor());
                mViewPager.setCurrentItem(3, false);
            } else {
                LoginActivity.open(this, LoginActivity.LOGIN_NEED_BUTTON);
            }
            break;
        }
    }

    /**
     * 重置底部样式
     * 
     */
    private void reset() {
        iv_sy.setImageResource(R.drawable.tab_1);
        iv_hxy.setImageResource(R.drawable.tab_2);
        iv_znjy.setImageResource(R.drawable.tab_4);
        iv_wd.setImageResource(R.drawable.tab_5);

        // Unselected tabs get a grey label colour.
        tv_hxg.setTextColor(Color.parseColor("#a1a1a1"));
        tv_sy.setTextColor(Color.parseColor("#a1a1a1"));
        tv_wd.setTextColor(Color.parseColor("#a1a1a1"));
        tv_znjy.setTextColor(Color.parseColor("#a1a1a1"));

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bl = false;
        // Back on any tab other than 0 returns to tab 0, inner page 0. On tab 0, a second press
        // within 3000 ms of the last one finishes the activity. For example, a press at 10,000 ms
        // stores mTime; a press at 12,500 ms gives 2,500 < 3000 and exits, while one at 13,500 ms
        // shows the toast again and stores a new time. Back is always consumed, returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mViewPager.getShowFragmentIndex() != 0) {
                switchPage(0, 0);
            } else {
                if (new Date().getTime() - mTime < 3000) {
                    this.finish();
                } else {
                    ToastUtil.showNormalMessage("再按一次退出");
                    mTime = new Date().getTime();
                }
            }
            bl = true;
        } else {
            bl = super.onKeyUp(keyCode, event);
        }
        return bl;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng expects onPageEnd to be called before onPause, so the two calls keep this order.
        MobclickAgent.onPageEnd("Page"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents with type 1, as set by open(), trigger navigation; any other intent
        // delivered here is ignored.
        if (getType1(intent) == 1) {
            switchPage(getHomeNum(intent), getPageNum(intent));
        }
    }

    /**
     * homeNum must be 0 to 3 because it indexes ids, or the array lookup throws. A throwaway View with
     * the tab's id is passed to onClick so the same selection rules apply, including the login
     * redirect for tab 3. The inner page pageNum is then set on fragment homeNum whether or not onClick
     * switched to it.
     */
    private void switchPage(int homeNum, int pageNum) {
    	
        int[] ids = { R.id.rl_sy, R.id.rl_hxg, R.id.rl_znjy, R.id.rl_wd };
        View view = new View(getContext());
        view.setId(ids[homeNum]);
        onClick(view);
        // The pager's fragment must be a BaseFragment, or this cast throws.
        BaseFragment fragment = (BaseFragment) mViewPager.getBaseFragment(homeNum);
        fragment.setCurrentItem(pageNum, false);
    }

    /**
     * The pager callbacks do nothing; tab state changes only through onClick.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each extra reader returns 0 when the extra is missing, so a missing homeNum means the first
     * tab.
     */
    public int getHomeNum(Intent intent) {
        return intent.getIntExtra("homeNum", 0);
    }

    public int getPageNum(Intent intent) {
        return intent.getIntExtra("pageNum", 0);
    }

    public int getType1(Intent intent) {
        return intent.getIntExtra("type", 0);
    }

    /**
     * Sets type to 1 so that onNewIntent treats the intent as a request to switch to tab homeNum
     * and inner page pageNum.
     */
    public static void open(Context context, int homeNum, int pageNum) {
        Intent intent = new Intent(context, MainTableActivity.class);
        intent.putExtra("homeNum", homeNum);
        intent.putExtra("pageNum", pageNum);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

}
