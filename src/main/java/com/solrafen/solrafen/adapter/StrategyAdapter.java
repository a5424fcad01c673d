/*
 * Shows each saved strategy in a code-built row, with the name above a line of stock count and
 * update time. getView creates the two text views once per row and keeps them in a ViewHolder
 * tagged on the row. When a row is recycled, only the text is rebound.
 */
package com.solrafen.solrafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.solrafen.model.userStrategy;
import com.solrafen.solrafen.util.system.SystemUtil;

import java.util.List;

/**
 * The user's saved strategies: name, stock count and update time. The row is built in code.
 */
public class StrategyAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Read on each getCount and getView call, so changes show after notifyDataSetChanged.
     */
    private List<userStrategy> mList;

    public StrategyAdapter(Context context, List<userStrategy> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            // Vertical, so the name sits above the info line; both text views take the default
            // wrap-content size.
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = SystemUtil.dipTOpx(12);
            row.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.name = new TextView(mContext);
            holder.info = new TextView(mContext);
            row.addView(holder.name);
            row.addView(holder.info);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        userStrategy strategy = mList.get(position);
        holder.name.setText(strategy.getStrategyName());
        // For a strategy with count 5 the line reads "5支  " followed by the update time, with two
        // spaces between.
        holder.info.setText(strategy.getStockCount() + "支  " + strategy.getUpdateTime());
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView info;
    }
}
