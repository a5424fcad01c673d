/*
 * Shows market index cards above the user's favourite stocks, with a placeholder for the
 * logged-out and empty cases. OwnChangeStockController fetches the favourites on resume, gated by
 * mRequestedLoggedOut so a logged-out user triggers only one fetch. It fetches again whenever the
 * list view fires its data listener or a removal succeeds. Deleting a favourite records it in
 * mDeleteFavoriteModel and sends its ticker and exchange to a separate controller instance, after
 * which removeFavoriteListSuccess drops the recorded row and reloads. The placeholder and the
 * load-fail dialog are kept apart, because showing either one closes the other.
 */
package com.solrafen.solrafen.ui.choosestock.fragment;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.choosestock.OwnChangeStockController;
import com.solrafen.solrafen.model.choosestock.HistorySeeStoryModel;
import com.solrafen.solrafen.model.choosestock.OwnChangeStockModel;
import com.solrafen.solrafen.model.favouritelist.FavouriteModel;
import com.solrafen.solrafen.model.favouritelist.StockInfoModel;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.view.LoadOrAddStrategyView;
import com.solrafen.solrafen.util.view.util.HfhDeleteAndDragListView;
import com.solrafen.solrafen.view.choosestock.MarketStockView;
import com.solrafen.solrafen.view.choosestock.OwnChangeStockListView;

/**
 * 自选界面
 */
public class OwnChangStockFragment extends BaseFragment implements HfhDeleteAndDragListView.OnOperationListListener<OwnChangeStockModel> {

    /**
     * 大盘指数
     */
    private MarketStockView mMarketStockView;

    /**
     * 自选列表
     */
    private OwnChangeStockListView mOwnChangeStockListView;

    /**
     * 自选列表管理类
     */
    private OwnChangeStockController mOwnChangeStockController;


    /**
     * 登陆或者添加自选股
     */
    private LoadOrAddStrategyView mLoadOrAddStrategyView;

    /**
     * 未登录时是否已请求过列表
     */
    private boolean mRequestedLoggedOut = false;


    /**
     * 删除取消自选model
     */
    private FavouriteModel mDeleteFavoriteModel;

    @Override
    public int getViewResource() {
        return R.layout.fragment_choose_stock_own_choose;
    }

    @Override
    protected void initView() {
        super.initView();
        mMarketStockView = (MarketStockView) findViewById(R.id.marketStockView);
        mOwnChangeStockListView = (OwnChangeStockListView) findViewById(R.id.ownChangeStockListView);
        mOwnChangeStockController = new OwnChangeStockController(this, mOwnChangeStockListView, this);
        mLoadOrAddStrategyView = (LoadOrAddStrategyView) findViewById(R.id.loadOrAdd);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mOwnChangeStockListView.setOnPerationListListener(this);
        // Any payload the list view passes to setData is ignored; each such signal just triggers a
        // fresh favourites fetch.
        mOwnChangeStockListView.setOnSetDataViewListener(new OnSetDataViewListener() {
            @Override
            public void setData(Object data) {
                mOwnChangeStockController.getFavouriteList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserInfoData.isLoad()) {
            mLoadOrAddStrategyView.closeLoadView();
            mRequestedLoggedOut = false;
        } else {
            // On a repeat resume while logged out, the login prompt is shown with its text set.
            // The base-class closers are called directly, since this class's closeLoadDataNullView
            // would reset the prompt to type -1.
            if (mRequestedLoggedOut) {
                mLoadOrAddStrategyView.setType(LoadOrAddStrategyView.LOGIN);
                mLoadOrAddStrategyView.setText();
                super.closeLoadDataNullView();
                super.closeLoadFailDialog();
            }
        }

        // When logged in, favourites reload on every resume. When logged out, they are fetched
        // only once, until login clears mRequestedLoggedOut.
        if (mOwnChangeStockController != null && !mRequestedLoggedOut) {
            mOwnChangeStockController.getFavouriteList();
            if (!UserInfoData.isLoad()) {
                mRequestedLoggedOut = true;
            }
        }

        // The index view is handed the resume event here, after the favourites request, and the
        // pause event in onPause.
        if (mMarketStockView != null) {
            mMarketStockView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMarketStockView != null) {
            mMarketStockView.onPause();
        }

        // Refresh is closed on every pause, whatever the login state.
        if (mOwnChangeStockListView != null) {
            mOwnChangeStockListView.closeRefresh();
        }
    }


    /**
     * 移除自选成功的回调
     *
     * @param is
     */
    public void removeFavoriteListSuccess(Boolean is) {
        // A false result does nothing. On success the local row is removed at once and the list is
        // still refetched. The stored model is cleared, so a later success with no new delete
        // removes nothing locally.
        if (is) {
            ToastUtil.showSuccessMessage(R.string.hfh_delete_success);
            if (mDeleteFavoriteModel != null) {
                mOwnChangeStockListView.remove(mDeleteFavoriteModel);
                mDeleteFavoriteModel = null;
            }
            mOwnChangeStockController.getFavouriteList();
        }
    }


    /**
     * 显示未登录或者无自选股的显示view
     */
    @Override
    public void showLoadDataNullView() {
        closeLoadFailDialog();
        mLoadOrAddStrategyView.setType(LoadOrAddStrategyView.STRATEGY);
    }

    /**
     * 关闭未登录或者无自选股的显示view
     */
    @Override
    public void closeLoadDataNullView() {
        mLoadOrAddStrategyView.setType(-1);
    }

    /**
     * 显示加载失败界面
     */
    @Override
    public void showLoadFailDialog() {
        super.showLoadFailDialog();
        closeLoadDataNullView();
    }

    /**
     * 移除自选股
     *
     * @param OwnChangeStockModel
     */
    @Override
    public void onDelete(OwnChangeStockModel OwnChangeStockModel) {
        // Only favourites can be deleted; any other model type, such as a history entry, is
        // ignored and no request is sent.
        if (OwnChangeStockModel instanceof FavouriteModel) {
            mDeleteFavoriteModel = (FavouriteModel) OwnChangeStockModel;
            StockInfoModel stockInfoModel = mDeleteFavoriteModel.getStockInfoModel();
            // The removal goes through a new controller built with the single-argument
            // constructor, not the field built in initView.
            OwnChangeStockController ownChangeStockController = new OwnChangeStockController(this);
            ownChangeStockController.removeFavouriteList(stockInfoModel.getTicker(), stockInfoModel.getExchange());
        }
    }


    /**
     * 跳转到股票详情界面
     *
     * @param OwnChangeStockModel
     */
    @Override
    public void onItemClick(OwnChangeStockModel OwnChangeStockModel) {
        // Favourites keep their stock data in a nested StockInfoModel, while history entries hold
        // exchange, ticker and name directly, so each type is unpacked differently; any other type
        // opens nothing.
        if (OwnChangeStockModel instanceof FavouriteModel) {
            FavouriteModel favouriteModel = (FavouriteModel) OwnChangeStockModel;
            StockInfoModel stockInfoModel = favouriteModel.getStockInfoModel();
            StockDetailActivity.open(getContext(), stockInfoModel.getExchange(), stockInfoModel.getTicker(), stockInfoModel.getStockName());
        } else if (OwnChangeStockModel instanceof HistorySeeStoryModel) {
            HistorySeeStoryModel historySeeStoryModel = (HistorySeeStoryModel) OwnChangeStockModel;
            StockDetailActivity.open(getContext(), historySeeStoryModel.getExchange(), historySeeStoryModel.getTicker(),
                    historySeeStoryModel.getStockName());
        }
    }
}
