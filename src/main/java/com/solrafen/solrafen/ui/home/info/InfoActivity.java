/*
 * Shows news categories as a scrolling title bar above a swipeable pager, with one page per
 * category. setViewData creates the InfoController and wires both widgets to this activity.
 * initData then asks the controller for the category list, which comes back as JSON in
 * onSuccessTitle and builds both the titles and the pager adapter. The pager and the title bar
 * keep each other in step: a swipe moves the title highlight, and a title tap scrolls the pager.
 * initData depends on setViewData having run first, since that is where mInfoController is
 * created.
 */
package com.solrafen.solrafen.ui.home.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.adapter.home.info.InfoFragmentAdapter;
import com.solrafen.solrafen.controller.home.info.InfoController;
import com.solrafen.solrafen.model.home.info.InformationTitleModel;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.view.util.FhfViewPager;
import com.solrafen.solrafen.util.view.util.YNTitleScrollerLayout;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 新闻资讯activity整个的页面
 */
public class InfoActivity extends HfhCommonActivity implements ViewPager.OnPageChangeListener,
        YNTitleScrollerLayout.OnSelectItemListener,FhfViewPager.OnPageViewTouchListener {
    private FhfViewPager mFhfViewPager;
    private YNTitleScrollerLayout mFhfTitleLayout;
    /**
     * Upper bound on how many titles the title bar is told to show at once; when there are fewer
     * categories, their count is used instead.
     */
    private final int MAX_ITEM = 5;
    private InfoFragmentAdapter mAdapter;
    private InfoController mInfoController;
    /**
     * 当前页码
     */
    int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_hfh_info, R.string.hfh_information);

    }

    @Override
    protected void initView() {
        mFhfViewPager = (FhfViewPager) findViewById(R.id.infoViewPager);

        mFhfTitleLayout = (YNTitleScrollerLayout) findViewById(R.id.fhfTitleScroller);

    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // mAdapter is only built in onSuccessTitle, so this sets whatever adapter exists at this
        // point; the pager gets the category adapter again once the titles arrive.
        mFhfViewPager.setAdapter(mAdapter);
        mInfoController = new InfoController(this);
        mFhfViewPager.addOnPageChangeListener(this);
        mFhfViewPager.setOnPageViewTouListener(this);

        mFhfTitleLayout.setOnSelectItemListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mInfoController.getInformationTitle();
    }

    /**
     * Turns the category JSON into titles and pages; a null or empty response returns early and
     * leaves the screen as it is.
     */
    public void onSuccessTitle(String response) {
        if (response == null || response.length() == 0) {
            return;
        }

        Type type = new TypeToken<List<InformationTitleModel>>() {
        }.getType();

        List<InformationTitleModel> list = new MyGson().fromJson(response,
                type);
        // Only each category's catname goes to the title bar, in list order, so title index i
        // matches pager page i.
        String[] data = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            data[i] = list.get(i).getCatname();
        }

        // The visible count is min(MAX_ITEM, categories): 8 categories give 5, and 3 give 3.
        int value = MAX_ITEM;

        if (MAX_ITEM > data.length) {
            value = data.length;
        }

        mFhfTitleLayout.setParams(data, value);

        // The adapter gets the full model list, not just the names, so each page can be built from
        // its category.
        mAdapter = new InfoFragmentAdapter(getSupportFragmentManager(), list);
        mFhfViewPager.setAdapter(mAdapter);
    }


    /**
     * Starts this screen from any Context; with a null context it only shows a failure toast.
     */
    public static void open(Context context) {
        if (context == null) {
            ToastUtil.showFailMessage(R.string.hfh_data_exception);
        } else {
            // 跳转到activity
            Intent intent = new Intent(context, InfoActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the title bar's highlight to the page the user swiped to, then records that index
        // in page.
        if (mFhfTitleLayout != null) {
            // 通知标题以改变
            mFhfTitleLayout.setCurrentItem(position);
        }
        //获取页码
        page = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSelectItemClick(int item) {
        // 标题栏选择了以后，设置当前选择的viewPager 位置
        mFhfViewPager.setCurrentItem(item, true);
    }

    @Override
    public void onStartTouch() {
        // When a drag on the pager begins, the title bar is told to note where its indicator line
        // starts.
        mFhfTitleLayout.setLineStartX();
    }

    @Override
    public void onPageView(double starToNowX, double addX) {


    }

    @Override
    public void onEndTouch() {

    }
}
