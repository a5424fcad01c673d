/*
 * Shows a list of FavouriteModel watch-list entries as rows of item_own_change_stock. getView
 * reuses a row through its ViewHolder and takes the StockInfoModel from the entry. It picks text
 * colours, then fills in the name, ticker, current price, change rate, watch price, accumulated
 * change, highest price and its change. Colours move away from black only when the active flag
 * parses to 1. In that case the name, code and price columns follow ColorUtil.colorChoose of the
 * price difference, and the highest-price columns compare the highest price with the watch price.
 */
package com.solrafen.solrafen.adapter.playstock;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.favouritelist.FavouriteModel;
import com.solrafen.solrafen.model.favouritelist.StockInfoModel;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.view.ColorUtil;

import java.util.List;

public class ZiXuanAdapter extends BaseAdapter {

    //定义数据源
    private List<FavouriteModel> list;

    //定义 LayoutInflater 对象
    private LayoutInflater mInflater;

    /**
     * 配置数据源和 Layoutinflater
     *
     * @param context 上下文
     * @param list 每个特定的数据
     */
    public ZiXuanAdapter(Context context, List<FavouriteModel> list) {
        // Stores the caller's list rather than a copy; the adapter reads it on every call.
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return list.size();
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_own_change_stock, null);
            holder = new ViewHolder();
            holder.stockName = (TextView) convertView.findViewById(R.id.stockName);
            holder.stockCode = (TextView) convertView.findViewById(R.id.stockCode);
            holder.stockPriceNow = (TextView) convertView.findViewById(R.id.stockPriceNow);
            holder.stockPriceFloat = (TextView) convertView.findViewById(R.id.stockPriceFloat);
            holder.tv_view_price = (TextView) convertView.findViewById(R.id.tv_view_price);
            holder.tv_amass_price_rise = (TextView) convertView.findViewById(R.id.tv_amass_price_rise);
            holder.tv_high_price = (TextView) convertView.findViewById(R.id.tv_high_price);
            holder.tv_high_price_rise = (TextView) convertView.findViewById(R.id.tv_high_price_rise);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each entry must carry a StockInfoModel, because every field below is read from it.
        FavouriteModel favouriteModel = list.get(position);
        StockInfoModel stockInfoModel = favouriteModel.getStockInfoModel();  //得到 jsonArray数组中的对象

        String stockName = stockInfoModel.getStockName();

        /**显示颜色字体*/
        int color = Color.BLACK;
        // A recycled row keeps the previous row's high-price colours unless they are reset here.
        holder.tv_high_price.setTextColor(ColorUtil.blackColor());
        holder.tv_high_price_rise.setTextColor(ColorUtil.blackColor());
        // getActive() must parse as an integer, since this call sits outside the try. An inactive
        // stock keeps black in all four main columns.
        if (Integer.valueOf(stockInfoModel.getActive()) == 1) {
            try {
                // Any exception in this block is caught and ignored, and colours stay as set
                // before the failing step. For example, if the highest price is not numeric, color
                // keeps the colorChoose result.
                color = ColorUtil.colorChoose(stockInfoModel.getDiffPrice());
                if (!StringUtil.isEmpty(stockInfoModel.getGuanzhuPrice()) &&
                        !StringUtil.isEmpty(stockInfoModel.getZuigaoPrice())){
                    Double guanZhuPrice = Double.valueOf(stockInfoModel.getGuanzhuPrice());
                    Double zhuigaoPrice = Double.valueOf(stockInfoModel.getZuigaoPrice());
                    // The highest price is red when it is above the watch price and green when it
                    // is below. When the two are equal they keep the colour set above.
                    if (zhuigaoPrice > guanZhuPrice){
                        int colorRed = ColorUtil.redColor();
                        holder.tv_high_price.setTextColor(colorRed);
                        holder.tv_high_price_rise.setTextColor(colorRed);
                    }else if (zhuigaoPrice < guanZhuPrice){
                        int colorGreen = ColorUtil.greenColor();
                        holder.tv_high_price.setTextColor(colorGreen);
                        holder.tv_high_price_rise.setTextColor(colorGreen);
                    }
                }else {
                    // When either the watch price or the highest price is empty, the main columns
                    // are forced back to black.
                    color = ColorUtil.blackColor();
                }
            } catch (Exception e) {
            }
        }
        // These four colours are set on every call, so a reused row always takes the new item's
        // colour.
        holder.stockName.setTextColor(color);
        holder.stockCode.setTextColor(color);
        holder.stockPriceNow.setTextColor(color);
        holder.stockPriceFloat.setTextColor(color);
        holder.stockName.setText(stockName);
        holder.stockPriceNow.setText(stockInfoModel.getNowPrice());
        holder.stockPriceFloat.setText(stockInfoModel.getDiffPriceRate());
        //放入数据
        holder.tv_view_price.setText(stockInfoModel.getGuanzhuPrice());
        holder.tv_amass_price_rise.setText(stockInfoModel.getLeijizhangdie());
        holder.tv_high_price.setText(stockInfoModel.getZuigaoPrice());
        holder.tv_high_price_rise .setText(stockInfoModel.getZuigaozhangdie());

        String ticker = stockInfoModel.getTicker();
        stockInfoModel.getExchange();
        // The code column shows only the ticker; the exchange value read above is not displayed.
        holder.stockCode.setText(ticker);
        return convertView;
    }

    /**
     * 创建一个ViewHolder，这样可以降低findViewById() 的调用次数
     */
    private class ViewHolder {
        private TextView stockName;
        private TextView stockCode;
        private TextView stockPriceNow;
        private TextView stockPriceFloat;
        private TextView tv_view_price;
        private TextView tv_amass_price_rise;
        private TextView tv_high_price;
        private TextView tv_high_price_rise;
    }
}
