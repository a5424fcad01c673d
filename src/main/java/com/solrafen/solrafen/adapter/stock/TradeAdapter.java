/*
 * Lists buy or sell entries. Each entry is an object whose toString() is JSON holding a setTitle
 * and a setData array. getView reuses rows through a ViewHolder, parses the entry again on every
 * call, and joins the setName of each setData element into one message. It then shows the title
 * and that message. The flag given at construction colours every row: red for "buy" and green for
 * "sell".
 */
package com.solrafen.solrafen.adapter.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.log.MyLog;

import java.util.List;

public class TradeAdapter extends BaseAdapter {

    //定义数据源
    private List list;
    private String flag;

    //定义 LayoutInflater 对象
    private LayoutInflater mInflater;

    /**
     * 配置数据源和 Layoutinflater
     *
     * @param context 上下文
     * @param list 传入数据源
     * @param flag 买入或卖出标识
     */
    public TradeAdapter(Context context, List list, String flag) {
        this.list = list;
        // flag must not be null, because getView calls flag.equals on it.
        this.flag = flag;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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

        MyLog.showLog("   List =" + list.toString());

        // Each item is parsed from its string form every time its row is drawn.
        JSONObject object = JSON.parseObject(list.get(position).toString());

        // setData must be present; a missing key gives null, and the log line below then fails on
        // toString().
        List setDataList = (List)JSON.parseObject(object.toString()).get("setData");
        MyLog.showLog("  setData =" + setDataList.toString());
        String msgInfo = "";
        for (int j = 0;j<setDataList.size();j++){
            JSONObject jsonObject1 = JSON.parseObject(setDataList.get(j).toString());
            String setName = null;
            // The last name ends with a semicolon and the others with a comma. Names A and B give
            // "A,B;", and an empty setData gives an empty message.
            if (j==setDataList.size()-1){
                setName = jsonObject1.getString("setName")+";";
            }else {
                setName = jsonObject1.getString("setName")+",";
            }
            msgInfo += setName;
        }
        MyLog.showLog("  msgInfo =" + msgInfo);
        holder.type.setText(object.getString("setTitle"));
        holder.msg.setText(msgInfo);
        // Only the two known flags restyle the row. Any other flag leaves whatever background and
        // text colour the layout or a reused row already had.
        if (flag.equals("buy")) {
            holder.type.setBackgroundDrawable(mInflater.getContext().getResources().getDrawable(R.drawable.circle_shape_red));
            holder.msg.setTextColor(mInflater.getContext().getResources().getColor(R.color.red));
        }else if (flag.equals("sell")) {
            holder.type.setBackgroundDrawable(mInflater.getContext().getResources().getDrawable(R.drawable.circle_shape_green));
            holder.msg.setTextColor(mInflater.getContext().getResources().getColor(R.color.green));
        }

        return convertView;
    }

    /**
     * 创建一个ViewHolder，这样可以降低findViewById() 的调用次数
     */
    private class ViewHolder {
        private TextView type;
        private TextView msg;
    }
}
