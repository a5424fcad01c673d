/*
 * Screen listing the stocks of one hot plate. It loads them through HotPlateDetailController using
 * the ticker and code passed to open, and each list row opens that stock's detail page. The
 * controller is created in setViewData and used in initData, so setViewData has to run first.
 */
package com.solrafen.solrafen.ui.choosestock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.choosestock.HotPlateDetailController;
import com.solrafen.solrafen.model.choosestock.HotPlateDetailModel;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.view.util.HfhListView;
import com.solrafen.solrafen.view.choosestock.HotPlateDetailListView;

public class HotPlateActivity extends HfhCommonActivity {

    private HotPlateDetailController mHotPlateDetailController;
    private HotPlateDetailListView mHotPlateDetailListView;

    protected static final String KEY_TICKER = "ticker";
    protected static final String KEY_CODE = "code";

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        // R.string.ok is passed as the initial title; initTopBarView sets the bar title from
        // getKeyTitle.
        super.onCreate(saveInstanceState, R.layout.activity_hot_plate_detail, R.string.ok);
    }

    @Override
    protected void initTopBarView() {
        super.initTopBarView();
        mBarView.setTitle(getKeyTitle());
    }

    @Override
    protected void initView() {
        super.initView();
        mHotPlateDetailListView = (HotPlateDetailListView) findViewById(R.id.hotPlateDetail);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // The controller is built here because initData calls it to load the list.
        mHotPlateDetailController = new HotPlateDetailController(this, mHotPlateDetailListView);
        mHotPlateDetailListView.setOnItemClickListener(new HfhListView.OnItemClickListener<HotPlateDetailModel>() {
            @Override
            public void onItemClick(HotPlateDetailModel hotPlateDetailModel) {
                // Null rows are ignored; otherwise the row's exchange, ticker and description are
                // passed to the stock detail page.
                if(hotPlateDetailModel!=null){
                    StockDetailActivity.open(HotPlateActivity.this.getContext(),hotPlateDetailModel.getExchange(),hotPlateDetailModel.getTicker(),hotPlateDetailModel.getDescription());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mHotPlateDetailController.getHotPlateList(getKeyTicker(), getKeyCode());
    }

    public String getKeyTicker() {
        return getIntent().getStringExtra(KEY_TICKER);
    }

    public String getKeyCode() {
        return getIntent().getStringExtra(KEY_CODE);
    }

    public static void open(Context context, String title, String ticker,String code){
        Intent intent=new Intent(context,HotPlateActivity.class);
        // The title goes under the literal key "KEY_TITLE", while ticker and code use the class
        // constants that getKeyTicker and getKeyCode read.
        intent.putExtra("KEY_TITLE",title);
        intent.putExtra(KEY_TICKER,ticker);
        intent.putExtra(KEY_CODE,code);
        context.startActivity(intent);
    }
}
