/*
 * Shows hot sector plates in a grid and opens a detail screen for the tapped plate. The controller
 * is built in setViewData around the grid and this fragment. initData then requests the first list
 * through that controller, so initData would hit a null controller if it ran before setViewData.
 */
package com.solrafen.solrafen.ui.choosestock.fragment;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.choosestock.HotPlateController;
import com.solrafen.solrafen.model.choosestock.HotPlateModel;
import com.solrafen.solrafen.ui.choosestock.HotPlateActivity;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.view.util.HfhListView;
import com.solrafen.solrafen.view.choosestock.HotPlateGridView;

/**
 * 热点板块界面
 */
public class HotPlateFragment extends BaseFragment implements HfhListView.OnItemClickListener<HotPlateModel> {

    private HotPlateGridView mHotPlateGridView;

    private HotPlateController mHotPlateController;

    @Override
    public int getViewResource() {
        return R.layout.fragment_choose_stock_hot_plate;
    }

    @Override
    protected void initView() {
        super.initView();
        mHotPlateGridView = (HotPlateGridView) findViewById(R.id.hotPlate);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mHotPlateController = new HotPlateController(this, mHotPlateGridView, this);
        mHotPlateGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mHotPlateController.getStartListData(null);
    }

    @Override
    public void onItemClick(HotPlateModel hotPlateModel) {
        // The fragment itself is the grid's click listener, registered in setViewData; a tap
        // forwards the plate's industry name, ticker and code to HotPlateActivity.
        HotPlateActivity.open(getContext(), hotPlateModel.getIndustryName(), hotPlateModel.getTicker(), hotPlateModel.getCode());
    }
}
