/*
 * A text button that adds a stock to, or removes it from, the user's own-stock list. setText must
 * be called first: it stores the ticker, exchange, state and listener, and draws a "+" or "-"
 * label. A tap chooses add or remove from that label and hands the request to
 * OwnChangeStockController. addFavoriteListSuccess and removeFavoriteListSuccess flip the label
 * and tell the listener the new state.
 */
package com.solrafen.solrafen.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.choosestock.OwnChangeStockController;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.system.ContextManager;
import com.solrafen.solrafen.util.view.util.StockTextView;

/**
 自选股的变更view
 */

public class OwnChangeView extends StockTextView implements View.OnClickListener {

    private OwnChangeStockController mOwnChangeStockController;

    private String mTicker;

    private String mExchange;

    private String mType;

    private OnOwnChangeListener mOnOwnChangeListener;

    public OwnChangeView(Context context) {
        super(context);
        initView();
    }

    public OwnChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // The context is cast to HfhCommonActivity, so the view must sit in such an activity or
        // construction throws ClassCastException.
        mOwnChangeStockController = new OwnChangeStockController(this,(HfhCommonActivity) getContext());
        setOnClickListener(this);
    }

    /**
     * 初始化当前控件
     * @param type
     * "0" 表示未加入自选，显示"+"；其它表示已加入自选，显示"-"
     */
    public int setText(String type,String ticker,String exchange, OnOwnChangeListener onOwnChangeListener) {
        mTicker = ticker;
        mExchange = exchange;
        mType = type;
        mOnOwnChangeListener = onOwnChangeListener;
        String text = ContextManager.getString(R.string.fhf_own_change);

        // Only "0" means not yet added; any other value, null included, draws the "-" removal
        // style.
        if ("0".equals(type)){

            text = "+" + text;
            setBackgroundResource(R.drawable.hfh_color_alpha_corners_3_click);

        }else {

            text = "-" + text;
            setBackgroundResource(R.drawable.hfh_button_border_hollow_green);
        }

        return super.setText(text);
    }

    /**
     * 添加自选股后，改变当前的view的显示方式
     * @param is
     */
    public void addFavoriteListSuccess(Boolean is) {
        // Passing true re-runs setText with the stored ticker and exchange, so a "+" label becomes
        // "-", then reports "1"; the listener must be non-null here or this throws.
        if (is){
            setText("1",mTicker,mExchange,mOnOwnChangeListener);
            mOnOwnChangeListener.setOwnChange("1");
        }
    }

    /**
     * 删除自选股后，改变当前的view的显示方式
     * @param is
     */
    public void removeFavoriteListSuccess(Boolean is) {
        if (is){
            setText("0",mTicker,mExchange,mOnOwnChangeListener);
            mOnOwnChangeListener.setOwnChange("0");
        }
    }

    @Override
    public void onClick(View v) {
        if (getText().toString().contains("+")){
            mOwnChangeStockController.addFavouriteList(mTicker,mExchange);
        }else {
            mOwnChangeStockController.removeFavouriteList(mTicker,mExchange);
        }
    }

    /**
     * 自选股变更，返回的数据
     */
    public interface OnOwnChangeListener{
        void setOwnChange(String type);
    }
}
