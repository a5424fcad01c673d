/*
 * Lists the user's subscribed strategies under a header row whose right-hand text toggles edit
 * mode, with a placeholder view for the logged-out and empty cases. HomeController loads the list
 * on resume, gated by mRequestedLoggedOut so that a logged-out user triggers only one request.
 * Deleting a row stores its model in mHomeModel and asks TacticsDetailsController to unsubscribe
 * by strategy ID. onAddSeeSuccess later removes that stored model from the list and shows the
 * empty placeholder when no rows remain.
 */
package com.solrafen.solrafen.ui.choosestock.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.home.HomeController;
import com.solrafen.solrafen.controller.home.tactics.TacticsDetailsController;
import com.solrafen.solrafen.model.home.home.HomeModel;
import com.solrafen.solrafen.ui.home.tactics.TacticsDetailsActivity;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.LoadOrAddStrategyView;
import com.solrafen.solrafen.util.view.util.HfhDeleteAndDragListView;
import com.solrafen.solrafen.view.choosestock.StrategyListView;

/**
 * 我的策略界面
 * <p>
 */
public class MyStrategyFragment extends BaseFragment implements HfhDeleteAndDragListView.OnOperationListListener<HomeModel> {

    /**
     * The row awaiting unsubscription; onDelete sets it and onAddSeeSuccess reads it, so it holds
     * only the most recently deleted row.
     */
    private HomeModel mHomeModel;

    private StrategyListView mStrategyListView;

    /**
     * 我的策略管理类
     */
    private HomeController mHomeController;
    private LoadOrAddStrategyView mLoadOrAndStrategyView;//登陆或者跳转添加策略


    private ViewGroup mOperationView;

    private TextView mLeftTextView;

    private TextView mRightTextView;


    /**
     * 未登录时是否已请求过列表
     */
    private boolean mRequestedLoggedOut;

    /**
     * 取消订阅策略
     */
    private TacticsDetailsController mTacticsDetailsController;

    @Override
    public int getViewResource() {
        return R.layout.fragment_choose_scotk_my_strategy;
    }

    @Override
    protected void initView() {
        super.initView();

        // The header is inflated with no parent, which drops its XML layout params, so a
        // ListView-compatible params object fixing its height at 28dp is built and applied by
        // hand.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, SystemUtil.dipTOpx(28));

        mOperationView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_editor_title, null);
        mOperationView.setLayoutParams(params);

        mStrategyListView = (StrategyListView) findViewById(R.id.strategyListView);

        mHomeController = new HomeController(this, mStrategyListView);

        mStrategyListView.addHeaderView(mOperationView);

        mLeftTextView = (TextView) mOperationView.findViewById(R.id.leftName);
        mRightTextView = (TextView) mOperationView.findViewById(R.id.rightName);

        mLoadOrAndStrategyView = (LoadOrAddStrategyView) findViewById(R.id.loadOrAdd);
        View view = findViewById(R.id.BottomLine);
        // The cast requires BottomLine's parent in this layout to be a FrameLayout; the line's
        // height is then forced to 1dp.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();
        param.height = SystemUtil.dipTOpx(1);
        view.setLayoutParams(param);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mLeftTextView.setText(R.string.hfh_my_strategy);
        mRightTextView.setText(R.string.hfh_editor);
        mRightTextView.setOnClickListener(this);
        mStrategyListView.setOnPerationListListener(this);
        mTacticsDetailsController = new TacticsDetailsController(this, null, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Once the user is logged in, the login prompt is closed and the flag is cleared, so the
        // list is fetched again below.
        if (UserInfoData.isLoad()) {
            mLoadOrAndStrategyView.closeLoadView();
            mRequestedLoggedOut = false;
        } else {
            // On a repeat resume while logged out, the placeholder switches to the login prompt.
            // The base-class closers are called directly because this class's
            // closeLoadDataNullView would reset the placeholder type to -1 and undo the prompt.
            if (mRequestedLoggedOut) {
                mLoadOrAndStrategyView.setType(LoadOrAddStrategyView.LOGIN);
                super.closeLoadDataNullView();
                super.closeLoadFailDialog();
            }
        }

        // When logged in, the list reloads on every resume. When logged out, it is requested only
        // once, and mRequestedLoggedOut then blocks further requests until the user logs in.
        if (mHomeController != null && !mRequestedLoggedOut) {
            mHomeController.getMyStrategyList();
            if (!UserInfoData.isLoad()) {
                mRequestedLoggedOut = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Refresh is stopped on pause only for logged-out users.
        if (!UserInfoData.isLoad()) {
            mStrategyListView.closeRefresh();
        }
    }

    /**
     * 点击事件
     * 主要视编辑 和 完成 切换使用
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mRightTextView == v) {
            // The button's current text holds the mode. If it reads the editor label, the list
            // enters edit mode and the label becomes the red complete text; otherwise both revert.
            if (mRightTextView.getText().toString().equals(getString(R.string.hfh_editor))) {
                mRightTextView.setText(R.string.hfh_complete);
                mRightTextView.setTextColor(getResources().getColor(R.color.red));
                mStrategyListView.setType(0);
            } else {
                mRightTextView.setText(R.string.hfh_editor);
                mRightTextView.setTextColor(0xff666666);
                mStrategyListView.setType(-1);
            }
        }
    }


    /**
     * 取消订阅成功的回调
     *
     * @param is
     */
    public void onAddSeeSuccess(Boolean is) {
        // The Boolean argument is not read. Removal always uses the model remembered by onDelete,
        // and an emptied list falls back to the strategy placeholder.
        mStrategyListView.remove(mHomeModel);
        if (mStrategyListView.getSize() == 0) {
            showLoadDataNullView();
        }
    }


    /**
     * 删除订阅策略
     *
     * @param homeModel
     */
    @Override
    public void onDelete(HomeModel homeModel) {
        mHomeModel = homeModel;
        mTacticsDetailsController.removeSee(homeModel.getStrategyID());
    }

    /**
     * 点击跳转详情界面
     *
     * @param model
     */
    @Override
    public void onItemClick(HomeModel model) {
        TacticsDetailsActivity.open(getActivity(), model.getSetID(), model.getStrategyID(), "1", false);
    }

    /**
     * 显示未登录或者无策略的显示view
     */
    @Override
    public void showLoadDataNullView() {
        mLoadOrAndStrategyView.setType(LoadOrAddStrategyView.STRATEGY);
    }

    /**
     * 关闭未登录或者无策略的显示view
     */
    @Override
    public void closeLoadDataNullView() {
        mLoadOrAndStrategyView.setType(-1);
    }

}
