/*
 * Favourite-stocks list with swipe-to-delete. Each onResume asks OwnChangeStockController for the
 * favourites. The controller answers through getFavoriteListSuccess, which stores the list, builds
 * the adapter and wires the row-tap and swipe-menu listeners. A swipe delete records the row
 * position, ticker and exchange, then asks for confirmation. Confirming calls the controller, and
 * removeFavoriteListSuccess drops the recorded row and refreshes the adapter.
 */
package com.solrafen.solrafen.ui.choosestock;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.adapter.playstock.ZiXuanAdapter;
import com.solrafen.solrafen.controller.choosestock.OwnChangeStockController;
import com.solrafen.solrafen.model.favouritelist.FavouriteModel;
import com.solrafen.solrafen.model.favouritelist.StockInfoModel;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.swipemenulistview.SwipeMenu;
import com.solrafen.solrafen.util.view.swipemenulistview.SwipeMenuCreator;
import com.solrafen.solrafen.util.view.swipemenulistview.SwipeMenuItem;
import com.solrafen.solrafen.util.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选
 */
public class ZiXuanFragment extends BaseFragment implements View.OnClickListener {

    private OwnChangeStockController ownChangeStockController;
    private SwipeMenuListView lv_prodct;
    private LinearLayout delete;
    private ZiXuanAdapter ziXuanAdapter;
    private List<FavouriteModel> list;
    /**
     * The row position and stock saved at swipe time, used later when the confirm box answers and
     * the delete result returns.
     */
    private int mDeletePosition;
    private String mTicker;
    private String mExchange;

    @Override
    public int getViewResource() {
        return R.layout.zixuan_fragment;
    }

    @Override
    protected void initView() {
        lv_prodct = (SwipeMenuListView) mShowView.findViewById(R.id.lv_prodct);
        delete = (LinearLayout) mShowView.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });
        // 为ListView创建一个Creator
        lv_prodct.setMenuCreator(creator);

    }

    @Override
    protected void initData() {
        super.initData();
        // The controller is created here, and getFavoriteList relies on it, so initData must run
        // before the first onResume.
        ownChangeStockController = new OwnChangeStockController(this, (HfhCommonActivity) getActivity());
    }

    private void getFavoriteList() {
        ownChangeStockController.getFavouriteList();

    }

    public void getFavoriteListSuccess(final ArrayList<FavouriteModel> favouriteModels) {
        list = favouriteModels;
        // An empty or null result shows the no-data view; any other result hides it.
        if (favouriteModels == null || favouriteModels.size() == 0) {
            showLoadDataNullView();
        } else {
            closeLoadDataNullView();
        }
        // getActivity is null when the fragment is not attached, and then no new adapter is set.
        if (getActivity() != null) {
            ziXuanAdapter = new ZiXuanAdapter(getActivity(), favouriteModels);
            lv_prodct.setAdapter(ziXuanAdapter);
        }
        lv_prodct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping a row opens stock detail with that favourite's ticker, exchange and
                // stock name, read from the list captured in this callback.
                Intent intent = new Intent(getActivity(),StockDetailActivity.class);
                FavouriteModel favouriteModel = favouriteModels.get(position);
                StockInfoModel stockInfoModel =favouriteModel.getStockInfoModel();
                intent.putExtra("ticker", stockInfoModel.getTicker());
                intent.putExtra("exchange", stockInfoModel.getExchange());
                intent.putExtra("stockName", stockInfoModel.getStockName());
                startActivity(intent);
            }
        });
        lv_prodct.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only the row position and stock are recorded here; deletion waits for the
                // confirm box.
                mDeletePosition = position;
                FavouriteModel favouriteModel = favouriteModels.get(position);
                StockInfoModel stockInfoModel = favouriteModel.getStockInfoModel();
                showDialog(stockInfoModel.getTicker(), stockInfoModel.getExchange());
                return false;
            }
        });
    }

    private void removeFavoriteList(String ticker, String exchange) {
        ownChangeStockController.removeFavouriteList(ticker, exchange);

    }

    public void removeFavoriteListSuccess(Boolean isSuccess) {
        // Only a true result changes anything; false leaves the list and view as they are.
        if (isSuccess) {
            ToastUtil.showSuccessMessage(R.string.hfh_delete_success);
            if (list != null) {
                // mDeletePosition is an int, so this removes by index from the same list object
                // the adapter was built with, not by value.
                list.remove(mDeletePosition);
                if (list.size() == 0) {
                    showLoadDataNullView();
                }
            }
            if (ziXuanAdapter != null) {
                ziXuanAdapter.notifyDataSetChanged();
            }
        }
    }

    // 创建ListView item的实例
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        // Every menu the list asks for gets the same single delete item built by createMenu.
        @Override
        public void create(SwipeMenu menu) {
            createMenu(menu);
        }
    };

    /**
     * 创建自选适配器的侧滑项
     *
     * @param menu
     */
    private void createMenu(SwipeMenu menu) {
        // The menu holds one red item, 90 dp wide, titled in white at size 20.
        SwipeMenuItem item = new SwipeMenuItem(getActivity());
        item.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
        item.setWidth(SystemUtil.dipTOpx(90));
        item.setTitle("删 除");
        item.setTitleColor(Color.WHITE);
        item.setTitleSize(20);
        menu.addMenuItem(item);

    }


    private void showDialog(String ticker, String exchange) {
        mTicker = ticker;
        mExchange = exchange;
        // The saved ticker and exchange are used if the user confirms; OK is listed first and
        // cancel second.
        showRemindBox(new int[]{R.string.ok, R.string.cancel}, R.string.hfh_is_remove_choose_stock, -1, 0);
    }

    @Override
    protected void onRemindBoxLeftButtonClick(int id) {
        super.onRemindBoxLeftButtonClick(id);
        // Removes the stock saved by showDialog, not the row currently shown.
        removeFavoriteList(mTicker, mExchange);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested again on every resume, and each answer replaces the adapter and
        // both listeners.
        getFavoriteList();
    }
}
