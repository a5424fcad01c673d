/*
 * Shows the home screen: a banner carousel, a function menu, a strategy stock list, an index
 * ticker and a dismissible "latest analysis" bar. HomeController supplies the data and calls back
 * into newsSusccessResult, setData and onNewAnalysis. SocketUtil pushes quotes to onSocketData,
 * which cycles through three index names and animates between two ticker views. The socket and
 * banner are paused and resumed with the fragment, and mResumed plus mGetInfo decide whether
 * onWindow runs now or after the next resume.
 */
package com.solrafen.solrafen.ui.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.adapter.home.home.HomeShufflingPageAdapter;
import com.solrafen.solrafen.controller.home.HomeController;
import com.solrafen.solrafen.model.home.NewAnalysisModel;
import com.solrafen.solrafen.model.home.home.HomeBestStockModel;
import com.solrafen.solrafen.ui.home.searchstock.SearchActivity;
import com.solrafen.solrafen.ui.home.tactics.TacticsChooseStockActivity;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.animation.Animation;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.manager.YNJumpManager;
import com.solrafen.solrafen.util.pay.PayFloatWindow;
import com.solrafen.solrafen.util.model.StockModel;
import com.solrafen.solrafen.util.socket.SocketUtil;
import com.solrafen.solrafen.util.socket.model.SocketModel;
import com.solrafen.solrafen.util.system.ContextManager;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.review.YNListView;
import com.solrafen.solrafen.util.view.util.HfhListView;
import com.solrafen.solrafen.util.view.util.ShufflingView;
import com.solrafen.solrafen.util.view.util.StockTextView;
import com.solrafen.solrafen.util.view.util.YNSwipeRefreshLayout;
import com.solrafen.solrafen.view.home.HomeListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页界面Fragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, SocketUtil.OnSocketDataListener, OnSetDataViewListener {

    /**
     * 头部View
     */
    private View homeView;
    /**
     * 首页控制器
     */
    private HomeController mHomeController;
    /**
     * 轮播控件
     */
    private ShufflingView mShufflingView;
    /**
     * 轮播适配器
     */
    private HomeShufflingPageAdapter mHomeShufflingPageAdapter;
    /**
     * 其他数据点更新(沪深3，道琼斯数等)
     */
    @ViewInject(R.id.Num1)
    private ViewGroup mMoveNum1;
    /**
     * 其他数据点更新(沪深3，道琼斯数等)
     */
    @ViewInject(R.id.Num2)
    private ViewGroup mMoveNum2;
    /**
     * 当前现实 的view
     */
    private ViewGroup mMoveShowNum = null;
    /**
     * 记录选中的
     */
    private int mSelectIndex = 0;
    /**
     * 指数名称
     */
    private String[] STOCK_NAME = ContextManager.getContext().getResources().getStringArray(R.array.hfh_stock_name_group);
    /**
     * 功能菜单图标
     */
    @ViewInject(R.id.homeIcon)
    private YNListView mHomeIconGridView;
    /**
     * 行情推送
     */
    private SocketUtil mSocketUtil;
    /**
     * 列表数据
     */
    private HomeListView mHomeListView;
    /**
     * 首页滚动
     */
    @ViewInject(R.id.swipeRefreshLayout)
    private YNSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 搜索按键
     */
    @ViewInject(R.id.et_search)
    private View et_search;
    /**
     * 时间
     */
    private long mTime = 0;
    /**
     * 是否可以播放
     */
    private boolean mResumed = false;
    /**
     * 是否加载数据过
     */
    private boolean mGetInfo = false;
    // a payment chooser opened by a menu jump; it checks a WeChat payment on our onResume
    private Object mJump;

    /**
     * 最新分析View
     */
    @ViewInject(R.id.floatView)
    private View mFloatView;
    /**
     * 最新分析
     */
    @ViewInject(R.id.floatTitle)
    private TextView mFloatTitleTextView;
    /**
     * 最新分析内容
     */
    @ViewInject(R.id.floatContent)
    private TextView mFloatContent;
    /**
     * 最新分析ViewGroup
     */
    @ViewInject(R.id.floatView)
    private ViewGroup mFloatViewGroup;
    /**
     * 最新分析数据
     */
    private NewAnalysisModel mNewAnalysisModel;
    /**
     * 首次获取功能菜单
     */
    private boolean mFirstRunMenu = false;

    @Override
    public int getViewResource() {
        return R.layout.home_fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created on attach so it exists before any onResume or onPause, which still null-check
        // it.
        mSocketUtil = new SocketUtil(this);
    }

    @Override
    protected void initView() {
        // The list's header holds the banner and menu views, so it is inflated and added here,
        // before the base class sets up the rest of the view.
        mHomeListView = (HomeListView) findViewById(R.id.homeListView);
        View homeHeadView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_list_head, null);
        mHomeListView.addHeaderView(homeHeadView);
        super.initView();
        // The banner and its dot layout are looked up through homeView, so it must be set before
        // newsSusccessResult runs.
        homeView = mShowView;
        mShufflingView = (ShufflingView) homeView.findViewById(R.id.slideshowView);
        mHomeShufflingPageAdapter = new HomeShufflingPageAdapter(getActivity().getSupportFragmentManager());
    }

    @Override
    protected void setViewData() {
        super.setViewData();

        // This controller serves the banner and latest-analysis requests; the stock list uses a
        // second controller created in onActivityCreated.
        mHomeController = new HomeController(this);
        mFloatViewGroup.setOnClickListener(this);
        mHomeListView.setOnHomeListViewListener(new HomeListView.OnHomeListViewListener() {
            @Override
            public void onItemClick(HomeBestStockModel model) {
                // Only the first stock of a row is opened; a row with a null or empty stock list
                // does nothing.
                if (model.getStockInfo() != null && model.getStockInfo().size() != 0) {
                    StockModel stockModel = model.getStockInfo().get(0);
                    StockDetailActivity.open(getContext(),stockModel.getExchange(), stockModel.getTicker(), stockModel.getStockName());
                }
            }

            @Override
            public void onStrategyClick(List<String> list) {
                // Collects the row's strategy names and opens the stock chooser with them, unless
                // a menu entry can handle the click first.
                ArrayList<String> strings = new ArrayList<>();
                boolean hasTailStrategy = false;
                for (String model : list) {
                    // A "-" entry cancels the whole click, even if earlier names were already
                    // collected.
                    if (model.equals("-"))return ;
                    if (model.contains("β策略") || model.contains("α策略") || model.contains("γ策略")) {
                        // Any β, α or γ strategy jumps to the first menu entry containing "三大策略"
                        // and stops. If no such entry exists, the name is kept and the loop goes
                        // on.
                        if(startPage("三大策略"))return ;
                    } else {
                        if(model.contains("尾盘策略")){
                            hasTailStrategy = true;
                        }
                    }
                    strings.add(model);
                }
                // The "尾盘策略" jump is tried only after the loop, so a β/α/γ match or a "-" earlier
                // in the list takes priority.
                if(hasTailStrategy && startPage("尾盘策略"))return ;
                TacticsChooseStockActivity.open((HfhCommonActivity) getActivity(), strings);

            }
        });
        // Each menu item is a JSON string; its "native" field is handed to the jump manager, and
        // the returned object is kept so onResume can forward to it.
        mHomeIconGridView.setOnItemClickListener(new HfhListView.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String nativeString) {
                JSON json = new JSON(nativeString);
                mJump = YNJumpManager.setParams(json.getString("native"), HomeFragment.this.getActivity());
            }
        });
        // Both ticker views start at 40% of the screen width, to the right of the homeLeft panel
        // sized below.
        setMoveLayoutParams(mMoveNum1);
        setMoveLayoutParams(mMoveNum2);
        View homeLeft = findViewById(R.id.homeLeft);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homeLeft.getLayoutParams();
        int[] scree = SystemUtil.getPhoneScreenWH(getContext());
        // homeLeft takes 40% of the screen width minus 6 dp, e.g. 0.4 × 1080 px = 432 px minus 6
        // dp in pixels, which leaves a small gap before the ticker.
        layoutParams.width = (int) (scree[0] * 0.4) - SystemUtil.dipTOpx(6);
        homeLeft.setLayoutParams(layoutParams);
    }

    /**
     * Returns true after the first menu entry whose JSON text contains native1 has been
     * dispatched; returns false when none matches, so the caller goes on.
     */
    private boolean startPage(String native1) {
        List<String> natives = mHomeIconGridView.getList();
        for (String nativeString : natives) {
            if (nativeString.contains(native1)) {
                JSON json = new JSON(nativeString);
                mJump = YNJumpManager.setParams(json.getString("native"), getActivity());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onErrorReLoad() {
        super.onErrorReLoad();

        // On error reload, only the banner request is re-issued.
        cyclesBanner();
    }

    private void setMoveLayoutParams(View viewGroup) {
        int[] scree = SystemUtil.getPhoneScreenWH(getContext());
        // On a 1080 px screen the margin is (int)(1080 × 0.4) = 432 px.
        int width = (int) (scree[0] * 0.4);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewGroup.getLayoutParams();
        layoutParams.leftMargin = width;
        viewGroup.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        et_search.setOnClickListener(this);
        mFloatView.setOnClickListener(this);
        cyclesBanner();
        // Binds the strategy list view to its own controller; when the stock list arrives, setData
        // is called through this listener.
        HomeController homeController = new HomeController(this, mHomeListView, this);
        homeController.setOnSetDataViewListener(this);
        homeController.getStockList();
    }

    public void onWindow() {
    }

    @Override
    public void onOtherOperating() {
        super.onOtherOperating();
        // The latest-analysis bar is requested only when the stored new-guide flag is set.
        if (UserInfoData.getNewGuide()) {
            mHomeController.getNewAnalysis();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mSocketUtil != null) {
            mSocketUtil.onResume(true);
        }
        if (mShufflingView != null) {
            mShufflingView.onResume(mSwipeRefreshLayout);
        }
        // mResumed is true only while resumed. If data arrived while paused, mGetInfo makes
        // onWindow() run 200 ms after resuming, and the flag is then cleared.
        if (mJump instanceof PayFloatWindow) {
            ((PayFloatWindow) mJump).onResume();
        }
        // Set before the mGetInfo check, so a setData call after this point runs onWindow
        // directly.
        mResumed = true;
        if (mGetInfo) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeFragment.this.onWindow();
                }
            }, 200);
            // Cleared so a later resume does not run onWindow again until new data arrives.
            mGetInfo = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSocketUtil != null) {
            mSocketUtil.onPause();
        }
        if (mShufflingView != null) {
            mShufflingView.onPause();
        }
        // From here until the next resume, setData only records mGetInfo.
        mResumed = false;
    }

    /**
     * 最新分析 首页弹框
     */
    public void onNewAnalysis(NewAnalysisModel mNewAnalysisModel) {
        // With no description the bar is hidden, unless the stored show flag is still true. In
        // that case an earlier, unclicked analysis stays visible.
        if (mNewAnalysisModel == null || mNewAnalysisModel.getDescription() == null || mNewAnalysisModel.getDescription().length() == 0) {
            if (!UserInfoData.getHomeNewTopShow()) {
                mFloatViewGroup.setVisibility(View.GONE);
            }
            return;
        }
        // Kept so a tap on the bar can open the model's URL.
        this.mNewAnalysisModel = mNewAnalysisModel;
        mFloatViewGroup.setVisibility(View.VISIBLE);
        mFloatTitleTextView.setText(mNewAnalysisModel.getTitle());
        mFloatContent.setText(mNewAnalysisModel.getDescription());
        // The update time goes to the pending slot only; onTopHomeClick moves it to the confirmed
        // slot when the user taps.
        UserInfoData.saveNewAnalysisTime_1(mNewAnalysisModel.getUpdatetime());
        UserInfoData.saveHomeNewTopShow(true);
    }

    @Override
    public void setData(Object obj) {
        // mGetInfo stays true until the next onResume consumes it, so a resume after this data
        // also schedules onWindow.
        mGetInfo = true;
        // Posted 200 ms later on the main looper, because this callback may come while the view is
        // still being filled.
        if (mResumed) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeFragment.this.onWindow();
                }
            }, 200);
        }
        // The function menu is fetched only on the first data callback; the post defers the
        // request until after the current call returns.
        if (!mFirstRunMenu) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    HomeFragment.this.mHomeIconGridView.startHttp(HomeFragment.this);
                }
            });

            mFirstRunMenu = true;
        }
    }

    /**
     * Banner
     */
    private void cyclesBanner() {
        // The result comes back through newsSusccessResult.
        mHomeController.getADUrl();
    }

    /**
     * Banner 消息处理
     *
     * @param jsonObject
     */
    public void newsSusccessResult(JSON jsonObject) {
        try {
            // Each of the three fields is itself a JSON array string, parsed into a List<String>
            // with Gson.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> imageurl = new Gson().fromJson(jsonObject.getString("imageurl"), type);
            List<String> linkurl = new Gson().fromJson(jsonObject.getString("linkurl"), type);
            List<String> alt = new Gson().fromJson(jsonObject.getString("alt"), type);
            // An empty or missing image list leaves the current banner unchanged.
            if (imageurl == null || imageurl.size() == 0) {
                return;
            }
            // Order matters: dots are built first, then the carousel is told the dot container and
            // count, then the URLs are set and the position reset. The adapter is attached only on
            // the first load; later loads just notify it of the change.
            setBannerView(imageurl);
            mShufflingView.setPositionView((ViewGroup) homeView.findViewById(R.id.positionLayoutView), imageurl.size());
            mHomeShufflingPageAdapter.setImageUrl(imageurl, linkurl);
            mShufflingView.setPosition();
            if (mShufflingView.getAdapter() == null) {
                mShufflingView.setAdapter(mHomeShufflingPageAdapter);
            } else {
                mHomeShufflingPageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示图片位置
     */
    private void setBannerView(List<String> imageurl) {
        LinearLayout positionLayoutView = (LinearLayout) findViewById(R.id.positionLayoutView);
        // Old dots are cleared so that reloads do not stack extra indicators.
        positionLayoutView.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams with 10 px side margins is shared by every dot. Each dot is 15 px
        // square with the gray drawable, one per image.
        lp.setMargins(10, 0, 10, 0);
        for (int i = 0; i < imageurl.size(); i++) {
            ImageView dotImage = new ImageView(getContext());
            dotImage.setMaxWidth(15);
            dotImage.setMaxHeight(15);
            dotImage.setMinimumHeight(15);
            dotImage.setMinimumWidth(15);
            dotImage.setBackgroundResource(R.drawable.point_gray);
            dotImage.setLayoutParams(lp);
            positionLayoutView.addView(dotImage);
        }
    }

    /**
     * 设置数据
     *
     * @param model
     */
    private void setSocketModel(SocketModel model) {
        if (model != null) {
            // Writes into whichever view mMoveShowNum points to at call time; the name view gets
            // the stock name with "指数" appended.
            TextView stockName = (TextView) mMoveShowNum.findViewById(R.id.stockName);
            stockName.setText(model.getStockName() + "指数");
            // The children are found by position: child 1 shows the price and child 2 the change
            // rate.
            StockTextView stockNum = (StockTextView) mMoveShowNum.getChildAt(1);
            stockNum.setText(model.getPrice());
            // The color returned by the rate view's setText is reused for the price, so both show
            // the same up/down color.
            int color = ((StockTextView) mMoveShowNum.getChildAt(2)).setText(model.getDiffRate());
            stockNum.setTextColor(color);
        }
    }

    @Override
    public void onSocketData(SocketModel model) {
        // Updates are throttled: at most one accepted quote per 2000 ms, and only for the name
        // expected next.
        long time = new Date().getTime();
        if (time - mTime > 2000) {
            // Quotes for the other indices are ignored until the expected one arrives, so the
            // ticker shows them in array order.
            String stockName = STOCK_NAME[mSelectIndex];
            if (stockName.equals(model.getStockName())) {
                mTime = time;
                // On the first accepted quote, Num1 becomes the shown view without animation.
                // After that, each quote swaps views first, so the data lands in the incoming
                // view.
                if (mMoveShowNum == null) {
                    mMoveShowNum = mMoveNum1;
                } else {
                    startAnimation();
                }
                setSocketModel(model);
                mSelectIndex++;
                // The index wraps after three names, e.g. 2 → 3 → 0, so only the first three
                // entries of STOCK_NAME are ever used.
                mSelectIndex = mSelectIndex >= 3 ? 0 : mSelectIndex;
            }
        }
    }

    /**
     * 启动动画
     */
    private void startAnimation() {
        // The defaults assume Num2 is showing: Num2 slides out, Num1 slides in, and mMoveShowNum
        // flips to the incoming view.
        ViewGroup view1 = mMoveNum2;
        ViewGroup view2 = mMoveNum1;
        if (mMoveShowNum == mMoveNum1) {
            view1 = mMoveNum1;
            view2 = mMoveNum2;
            mMoveShowNum = mMoveNum2;
        } else {
            mMoveShowNum = mMoveNum1;
        }
        final ViewGroup outView = view1;
        final ViewGroup inView = view2;
        // The outgoing view is hidden when its animation ends and the incoming one is made visible
        // when its animation starts, so both are visible only during the transition.
        Animation.startAnimation(outView, R.anim.fhf_translate_top, new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                super.onAnimationEnd(animation);
                outView.setVisibility(View.GONE);
            }
        });
        Animation.startAnimation(inView, R.anim.fhf_translate_bottom, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {
                super.onAnimationStart(animation);
                inView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 最新分析 首页弹框
     */
    public void onTopHomeClick() {
        // Without a stored model there is nothing to open, but the bar is still dismissed below.
        if (mNewAnalysisModel != null) {
            WebActivity.open(getContext(), mNewAnalysisModel.getUrl(), mNewAnalysisModel.getTitle(), mNewAnalysisModel.getDescription(), WebActivity.WEB_SHARE);
        }
        if (mFloatViewGroup != null) {
            // Clearing the show flag and confirming the pending update time marks the analysis as
            // read, so onNewAnalysis will not keep an empty result visible.
            UserInfoData.saveHomeNewTopShow(false);
            UserInfoData.saveNewAnalysisTime(UserInfoData.getNewAnalysisTime_1());
            mFloatViewGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The search box opens search; the latest-analysis bar (also bound as mFloatViewGroup)
        // opens and dismisses the analysis.
        switch (v.getId()) {
            case R.id.et_search:
                SearchActivity.open(getContext());
                break;
            case R.id.floatView:
                onTopHomeClick();
                break;
        }
    }

}
