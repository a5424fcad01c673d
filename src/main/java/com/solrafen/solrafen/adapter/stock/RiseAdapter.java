package com.solrafen.solrafen.adapter.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrafen.solrafen.R;

import java.util.List;

/**
 * Strong ("buy") or weak ("sell") plates of a stock: each item is a JSON object with industryName
 * and changePCT, shown as name and change in red (buy) or green (sell). The list, count and items
 * are TradeAdapter's; only the row differs.
 */
public class RiseAdapter extends TradeAdapter {

    private String flag;

    private LayoutInflater mInflater;

    /**
     * @param list 强势或弱势的板块
     * @param flag "buy" 强势, "sell" 弱势
     */
    public RiseAdapter(Context context, List list, String flag) {
        super(context, list, flag);
        this.flag = flag;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.stock_trade_item, null);
            holder = new ViewHolder();
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.msg = (TextView) convertView.findViewById(R.id.msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JSONObject object = JSON.parseObject(getItem(position).toString());
        holder.type.setText(object.getString("industryName"));
        holder.msg.setText(object.getString("changePCT") + "%");
        int color = flag.equals("buy") ? R.color.red : R.color.green;
        holder.msg.setTextColor(mInflater.getContext().getResources().getColor(color));
        return convertView;
    }

    private class ViewHolder {
        private TextView type;
        private TextView msg;
    }
}
