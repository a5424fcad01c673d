/*
 * Binds a list of Info items to rows of item_hand_tactics inside a TacticsChooseStockActivity.
 * getView reuses a row through its ViewHolder and fills in the title, price and today's buyable
 * count. It shows the trade section only for tradeable items. It then calls showSelection, which
 * highlights the row red when the item's key appears in the activity's mSelectTag list. Both lists
 * are read on every getView call, so changes to them appear once the adapter is notified.
 */
package com.solrafen.solrafen.adapter.home.tactics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.home.tactics.Info;
import com.solrafen.solrafen.ui.home.tactics.TacticsChooseStockActivity;
import com.solrafen.solrafen.util.StringUtil;

import java.util.List;

/**
 * 策略选股列表的adapter
 */
public class StockChooseAdapter extends BaseAdapter {
    //收到数据
    private List<Info> info;
    //上下文
    private Context context;
    //activity
    private TacticsChooseStockActivity mActivity;

    /**
     * 首先，是对数据的获取
     * @param context 上下文
     * @param info    数据源
     */
    public StockChooseAdapter(Context context, List<Info> info) {
        // Keeps the caller's list itself rather than a copy, so changes made there are what
        // getCount and getView see.
        this.info = info;
        this.context = context;
        // The context must be a TacticsChooseStockActivity, or this cast throws; getResources and
        // showSelection both rely on it.
        mActivity = (TacticsChooseStockActivity) context;
    }

    @Override
    public int getCount() {
        return info.size();
    }

    @Override
    public Object getItem(int position) {
        return info.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

//      对于复用View的优化
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hand_tactics, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_label_setPrice = (TextView) convertView.findViewById(R.id.tv_label_setPrice);
            holder.tv_stock_count = (TextView) convertView.findViewById(R.id.tv_stock_count);
            holder.ll_huib = (LinearLayout) convertView.findViewById(R.id.ll_huib);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
//      对数据的获取并设置
        Info mInfo = info.get(position);
        holder.tv_title.setText(mInfo.getSetName());
        // Tradeable items show both the ll_huib group and the count, and other items hide them
        // with GONE. Each branch sets both views, so a reused row cannot keep the previous item's
        // visibility.
        if (mInfo.isTrade()) {
            holder.ll_huib.setVisibility(View.VISIBLE);
            holder.tv_stock_count.setVisibility(View.VISIBLE);
        } else {
            holder.ll_huib.setVisibility(View.GONE);
            holder.tv_stock_count.setVisibility(View.GONE);
        }
        String setPrice = mInfo.getSetPrice();
        // A price of "10" is shown as "10 币". An empty price sets blank text so that a reused row
        // does not show the previous item's price.
        if (!StringUtil.isEmpty(setPrice)) {
            holder.tv_label_setPrice.setText(setPrice + " 币");
        } else {
            holder.tv_label_setPrice.setText("");
        }
        String stockCount = mInfo.getStockCount();
        if (!StringUtil.isEmpty(stockCount)) {
            // A count of "3" becomes "(今日可买3支)".
            holder.tv_stock_count.setText("(今日可买" + stockCount + "支)");
        } else {
            holder.tv_stock_count.setText("");
        }
        // Runs last, so its colours override whatever the layout or a previous item left on this
        // row.
        showSelection(convertView,info.get(position));
        return convertView;
    }
    class ViewHolder {
        private TextView tv_title;
        private TextView tv_label_setPrice;
        private TextView tv_stock_count;
        private LinearLayout ll_huib;
    }
    private Resources getResources() {
        return mActivity.getResources();
    }

    /**
     * 判断是否可以选择之前返回的数据，如果是，那么将该View的tag值置为0
     */
    private void showSelection(View mView,Info info){
        // Looks the views up on the row again instead of using the ViewHolder; ll_label_stock is
        // reached only this way.
        TextView textView = (TextView)mView.findViewById(R.id.tv_title);
        TextView tv_stock_count  = (TextView)mView.findViewById(R.id.tv_stock_count);
        ViewGroup ll_label_stock = (ViewGroup)mView.findViewById(R.id.ll_label_stock);
        //判断数据是否能够在设置里面选则
        List<String> values = mActivity.mSelectTag;
        // The title's tag works as a selection marker. 1 means not selected and is overwritten
        // with 0 below on a match. It is separate from the row's own tag, which holds the
        // ViewHolder. The colours start unselected too, so a reused row loses its highlight.
        mView.findViewById(R.id.tv_title).setTag(1);
        ll_label_stock.setBackgroundResource(R.drawable.gray_radius);
        tv_stock_count.setTextColor(getResources().getColor(R.color.text_gray));
        textView.setTextColor(getResources().getColor(R.color.text_black));
        // Scans the activity's selection list on every call. The first match ends the loop, and an
        // empty list leaves the row unselected.
        for (int i = 0; i < values.size(); i++) {
            String key = values.get(i);
            // The row key is info.getSetID() + info.getClassifiedID(), so the selection list must
            // hold keys built the same way for a match.
            String s = info.getSetID() + info.getClassifiedID();
            if(key.equals(s)){
                ll_label_stock.setBackgroundResource(R.drawable.red_radius);
                tv_stock_count.setTextColor(Color.WHITE);
                textView.setTextColor(Color.WHITE);
                mView.findViewById(R.id.tv_title).setTag(0);
                break;
            }
        }

    }
}
