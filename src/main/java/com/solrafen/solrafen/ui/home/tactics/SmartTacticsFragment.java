/*
 * Strategy tab on the home screen that loads the user's strategy list through the inherited
 * mHomeController. When the list is empty, showLoadDataNullView shows an add button, and tapping
 * it opens ThreeChooseStockActivity. Without a user ID only the first onNetwork call loads; with
 * one, every call does. When the fragment becomes visible and Constant.add is set, it reloads once
 * and clears the flag.
 */
package com.solrafen.solrafen.ui.home.tactics;

import android.view.View;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.ui.home.fragment.HomeStockFragment;
import com.solrafen.solrafen.util.http.Constant;

/*
*智能策略界面
*/
public class SmartTacticsFragment extends HomeStockFragment {

    private View mAddView;

    /**
     * Limits users with no user ID to a single load.
     */
    private boolean mFirstLoad = true;

    @Override
    protected void initView() {
        super.initView();
        mAddView = findViewById(R.id.addLinerLayout);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mAddView.setOnClickListener(this);
    }

    @Override
    public boolean isShowAll() {
        return true;
    }

    public void onNetwork() {
        if (Constant.userID == null || Constant.userID.length() == 0) {
            if (mFirstLoad) {
                mHomeController.getMyStrategyList();
            }
            // Cleared after the first call without a user ID, so later calls load nothing until a
            // user ID is set.
            mFirstLoad = false;

        } else {
           mHomeController.getMyStrategyList();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && Constant.add) {
            onNetwork();
            // Clearing the shared flag after the reload makes each set of Constant.add cause
            // exactly one refresh.
            Constant.add = false;
        }
    }


    @Override
    public void showLoadDataNullView() {
        // The null check covers calls that arrive before initView has found the view.
        if (mAddView != null) {
            mAddView.setVisibility(View.VISIBLE);
        }
    }

    public void closeLoadDataNullView() {
        if (mAddView != null) {
            mAddView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mAddView == v) {
            //添加按钮
            ThreeChooseStockActivity.open(getContext());
        }
    }
}
