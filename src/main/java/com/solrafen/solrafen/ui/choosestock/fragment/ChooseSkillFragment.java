/*
 * Shows a list of stock-picking technique entries and opens the tapped one in a web page. initView
 * binds the list view and wraps it in ChooseSkillController. setViewData attaches the click
 * handler. onActivityCreated asks the controller for the first page with a null argument, so the
 * controller must already exist by then.
 */
package com.solrafen.solrafen.ui.choosestock.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.choosestock.ChooseSkillController;
import com.solrafen.solrafen.model.choosestock.ChooseSkillModel;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.view.choosestock.ChooseSkillListView;

/**
 * 选股技法界面
 * <p>
 */
public class ChooseSkillFragment extends BaseFragment {

    private ChooseSkillController mChooseSkillController;

    private ChooseSkillListView mChooseSkillListView;


    @Override
    public int getViewResource() {
        return R.layout.fragment_choose_stock_choose_skill;
    }

    @Override
    protected void initView() {
        super.initView();
        // The list view assigned here is also read by the click listener set in setViewData, so
        // setViewData relies on initView having run first.
        mChooseSkillListView = (ChooseSkillListView) findViewById(R.id.ChooseSillListView);
        mChooseSkillController = new ChooseSkillController(this, mChooseSkillListView);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mChooseSkillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChooseSkillModel chooseSkillModel = (ChooseSkillModel) mChooseSkillListView.getItem(position);
                // The item's URL and title go to WebActivity, with an options array that holds
                // only WEB_SHARE.
                WebActivity.openNew(getContext(), chooseSkillModel.getUrl(), chooseSkillModel.getTitle(), new int[]{WebActivity.WEB_SHARE});
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mChooseSkillController.getStartListData(null);
    }

}
