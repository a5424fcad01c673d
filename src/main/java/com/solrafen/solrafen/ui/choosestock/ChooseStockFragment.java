/*
 * Stock-picking tab that pairs a scrolling title strip with a ViewPager of child pages and keeps
 * the two in step. A title click moves the pager, and a page selection moves the title highlight.
 * Resume and pause are forwarded by hand to the adapter's first page while the pager shows page 0
 * or 1. The top bar's right button opens stock search.
 */
package com.solrafen.solrafen.ui.choosestock;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.adapter.home.Choosestock.ChooseStockViewPagerAdapter;
import com.solrafen.solrafen.ui.home.searchstock.SearchActivity;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.view.util.YNTitleScrollerLayout;

/**
 * 选股
 */
public class ChooseStockFragment extends BaseFragment implements YNTitleScrollerLayout.OnSelectItemListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private YNTitleScrollerLayout mYNTitleScrollerLayout;
    private ChooseStockViewPagerAdapter mChooseStockViewPagerAdapter;

    @Override
    public int getViewResource() {
        return R.layout.fragment_choose_stock;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        showBarTopView();
        mBarView.closeLeftView();
        mBarView.setTitle(R.string.hfh_change_stock);
        mBarView.setRightImageButton(R.drawable.search);
    }

    @Override
    protected void initView() {
        super.initView();
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mYNTitleScrollerLayout = (YNTitleScrollerLayout) findViewById(R.id.fhfTitleScroller);
        // The pages are nested in this fragment, so they live in its child fragment manager.
        mChooseStockViewPagerAdapter = new ChooseStockViewPagerAdapter(getChildFragmentManager());
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mViewPager.setAdapter(mChooseStockViewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        YNTitleScrollerLayout.ParamsStyle paramsStyle = new YNTitleScrollerLayout.ParamsStyle();
        paramsStyle.fontSize = 14;
        paramsStyle.normalFontColor = Color.BLACK;
        // The titles come from the string array resource, drawn at font size 14 in black.
        mYNTitleScrollerLayout.setParams(getStringArray(R.array.hfh_choose_stock_title), 4, paramsStyle);
        // Together with the page listener added above, this links the strip and the pager in both
        // directions: each side moves the other through its own setCurrentItem.
        mYNTitleScrollerLayout.setOnSelectItemListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onSelectItemClick(int position) {
        // The null checks cover callbacks that arrive before initView has found the views.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mYNTitleScrollerLayout != null) {
            mYNTitleScrollerLayout.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        // The first page's onResume is called before this fragment's own super.onResume, and only
        // while the pager is on page 0 or 1; other pages get no forwarded call.
        int i = mViewPager.getCurrentItem();
        if (i == 0 || i ==1) {
            if (mChooseStockViewPagerAdapter.getBaseFragment(0) != null) {
                mChooseStockViewPagerAdapter.getBaseFragment(0).onResume();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This mirrors onResume, but the first page is paused after this fragment's super.onPause.
        int i = mViewPager.getCurrentItem();
        if (i == 0 || i ==1) {
            if (mChooseStockViewPagerAdapter.getBaseFragment(0) != null) {
                mChooseStockViewPagerAdapter.getBaseFragment(0).onPause();
            }
        }
    }

    @Override
    public void setCurrentItem(final int index, final boolean smoothScroll) {
        super.setCurrentItem(index, smoothScroll);
        // The pager switch is posted to the main looper 200 ms later instead of being done at
        // once; the null check guards against the view being gone by then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index, smoothScroll);
                }
            }
        }, 200);
    }

    @Override
    public void onClickRightView(View v) {
        super.onClickRightView(v);
        SearchActivity.open(getContext());
    }
}
