/*
 * Base list screen for one category of home strategies, chosen by an integer type. The type is set
 * with setType, saved across recreation and sent to HomeController when the network is ready.
 * Tapping a row opens the strategy details, in a different mode for SmartTacticsFragment. The add
 * and remove buttons go through ShakeController, and its result comes back in setData for the last
 * row touched.
 */
package com.solrafen.solrafen.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.home.HomeController;
import com.solrafen.solrafen.controller.shake.ShakeController;
import com.solrafen.solrafen.model.home.home.HomeModel;
import com.solrafen.solrafen.model.home.home.HomeStockModel;
import com.solrafen.solrafen.model.home.shake.ShakeStokeModel;
import com.solrafen.solrafen.ui.home.tactics.SmartTacticsFragment;
import com.solrafen.solrafen.ui.home.tactics.TacticsDetailsActivity;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.interfaces.OnLoadDataProgressListener;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.view.home.HomeStockListView;

/**
 * 各种首页列表界面基类
 */
public class HomeStockFragment extends BaseFragment implements HomeStockListView.OnHomeStockListViewListener, OnSetDataViewListener {
    /**
     * 视图
     */
    private HomeStockListView mHomeStockListView;
    /**
     * 首页数据控制器
     */
    protected HomeController mHomeController;
    /**
     * 展示
     */
    private int mType = 0;
    /**
     * 数据内容
     */
    protected HomeStockModel mHomeStockModel;

    /**
     * 晃动控制器
     */
    protected ShakeController mShakeController;

    @Override
    public int getViewResource() {
        return R.layout.fragment_home_stock;
    }

    /**
     * Must be called before onNetwork runs to take effect; it is also restored from the saved
     * state under key "t".
     */
    public void setType(int type) {
        this.mType = type;
    }

    @Override
    protected void initView() {
        super.initView();
        mHomeStockListView = (HomeStockListView) findViewById(R.id.listView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Subclasses change this through isShowAll.
        mHomeStockListView.setIsShowAllView(isShowAll());
        mHomeController = new HomeController(this, mHomeStockListView);
        // This fragment is both the list listener and the data callback, so ShakeController
        // results arrive in setData.
        mShakeController = new ShakeController((HfhCommonActivity) getActivity(), mHomeStockListView, this);

    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mHomeStockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks outside the list range, such as on a header or footer position, are
                // ignored.
                if (position >= 0 && position < mHomeStockListView.getList().size()) {
                    final HomeModel model = mHomeStockListView.getList().get(position);
                    // SmartTacticsFragment rows open with type "1" and false; all other subclasses
                    // use the overload with true.
                    if (HomeStockFragment.this instanceof SmartTacticsFragment) {//智能
                        TacticsDetailsActivity.open(getActivity(), model.getSetID(), model.getStrategyID(), "1", false);
                    } else {//其他
                        TacticsDetailsActivity.open(getActivity(), model.getSetID(), model.getStrategyID(), true);
                    }
                }
            }
        });
        mHomeStockListView.setHomeStockListViewListener(this);
    }
    @Override
    public void setOnLoadDataProgressListener(OnLoadDataProgressListener onLoadDataProgressListener) {
        super.setOnLoadDataProgressListener(onLoadDataProgressListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The type is stored as a string; a missing key keeps the value given by setType.
        if (savedInstanceState != null) {
            String s = savedInstanceState.getString("t");
            if (s != null) {
                mType = Integer.parseInt(s);
            }
        }
    }

    @Override
    public void onNetwork() {
        super.onNetwork();
        // Requests the list for the current type, which is 0 unless set or restored.
        mHomeController.getStockList(mType);
    }

    @Override
    public void onAddListener(HomeStockModel model, TextView textView) {
        mHomeStockModel = model;
        // Add sends "0" and remove sends "1" as the selection flag. The model is kept so setData
        // can update it.
        mShakeController.ownChange(getShakeModel(model, "0"));
    }

    @Override
    public void onRemoveListener(HomeStockModel model, TextView textView) {
        mHomeStockModel = model;
        mShakeController.ownChange(getShakeModel(model, "1"));
    }

    /**
     * Builds the request from the row's exchange and ticker, with the add/remove flag as
     * isSelected.
     */
    private ShakeStokeModel getShakeModel(HomeStockModel model, String type) {
        ShakeStokeModel stokeModel = new ShakeStokeModel();
        stokeModel.setExchange(model.getExchange());
        stokeModel.setStockID(model.getTicker());
        stokeModel.setIsSelected(type);
        return stokeModel;
    }

    @Override
    public void setData(Object obj) {
        if (obj != null) {
            // The response is read as an int and stored as the add state of the most recently
            // added or removed row; a null result changes nothing.
            int num = DataUtil.getInt(obj.toString());
            mHomeStockModel.setIsAdd(num);
        }
    }

    /**
     * Returns false here; subclasses override it to show the list's full view.
     */
    public boolean isShowAll() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as text and parsed back in onActivityCreated.
        outState.putString("t", "" + mType);
    }
}
