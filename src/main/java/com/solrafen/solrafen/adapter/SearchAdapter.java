/*
 * Lists search hits, one code-built row per Search, and lets the user toggle each stock's
 * favourite state in place. getView builds a row only once and keeps its three views in a
 * ViewHolder, stored as the row's tag. When a row is recycled, those views are rebound. Each bind
 * hands OwnChangeView a new callback. That callback writes the new state back to that row's Search
 * and then tells the optional listener. The list is held by reference, so callers that change it
 * must call notifyDataSetChanged themselves.
 */
package com.solrafen.solrafen.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.solrafen.model.Search;
import com.solrafen.solrafen.util.interfaces.INotifcationLister;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.OwnChangeView;

import java.util.List;

/**
 * Search results: name, code and a "+/-自选" button per stock. The row is built in code.
 */
public class SearchAdapter extends BaseAdapter {

    /**
     * Used to create every view of a new row.
     */
    private Context mContext;

    /**
     * Backs the count, the items and the binding; position indexes straight into it.
     */
    private List<Search> mList;

    /**
     * Told after a favourite was added or removed, so the rows can be redrawn.
     */
    private INotifcationLister mListener;

    public SearchAdapter(Context context, List<Search> list) {
        mContext = context;
        mList = list;
    }

    /**
     * May be left unset; the toggle callback checks for null before calling it.
     */
    public void setMyListener(INotifcationLister listener) {
        mListener = listener;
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
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle yet, so one is built; otherwise its
        // tag already holds the views.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = SystemUtil.dipTOpx(12);
            row.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.stockName = new TextView(mContext);
            holder.ticker = new TextView(mContext);
            // OwnChangeView needs the activity (HfhCommonActivity) as its context.
            holder.ownChange = new OwnChangeView(mContext);
            // Half and a quarter of the row padding: at 24 px of row padding this gives 12 px left
            // and right and 6 px top and bottom.
            holder.ownChange.setPadding(padding / 2, padding / 4, padding / 2, padding / 4);
            // Width 0 with weight 1 on both text views splits the space left after the button
            // evenly between name and ticker.
            row.addView(holder.stockName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.ticker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.ownChange);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Search search = mList.get(position);
        holder.stockName.setText(search.getStockName());
        holder.ticker.setText(search.getTicker());
        // A new callback is passed on every bind because a recycled row now shows a different
        // Search; keeping the old one would write the state into the wrong item.
        holder.ownChange.setText(search.getIsAdd(), search.getTicker(), search.getExchange(),
                new OwnChangeView.OnOwnChangeListener() {
                    @Override
                    public void setOwnChange(String type) {
                        // Keeps the new state on the item, so a redrawn row shows it.
                        search.setIsAdd(type);
                        if (mListener != null) {
                            mListener.onNotification();
                        }
                    }
                });
        return convertView;
    }

    private class ViewHolder {
        private TextView stockName;
        private TextView ticker;
        private OwnChangeView ownChange;
    }
}
