/*
 * Shows a strategy's stock list where each StrategyStockList entry is either a section title (type
 * 1) or a stock row with prices, returns, buy and sell condition names and a favourite toggle.
 * initView decides which half of the shared row layout is shown and returns the content half, or
 * null for titles; setViewData then fills the content. Tapping the favourite button calls
 * removeZixuan or addZixuan, which remember the tapped item in strategyStockList and ask
 * OwnChangeStockController to change the favourite list. The controller's callbacks
 * removeFavoriteListSuccess and addFavoriteListSuccess then flip that remembered item and refresh,
 * so they always act on whichever item was tapped last.
 */
package com.solrafen.solrafen.view.home.tactics;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.choosestock.OwnChangeStockController;
import com.solrafen.solrafen.model.StrategyStockList;
import com.solrafen.solrafen.model.setData;
import com.solrafen.solrafen.model.stockBuySet;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.view.ColorUtil;
import com.solrafen.solrafen.util.view.util.HfhListView;
import com.solrafen.solrafen.util.view.util.StockTextView;

import java.util.List;

public class TacticsDetailsListView extends HfhListView<StrategyStockList> implements View.OnClickListener {

    /**
     * The item whose favourite state was last requested; the success callbacks update this one.
     */
    private StrategyStockList strategyStockList;
    /**
     * Scratch buffer for joining condition names; each block that fills it resets it to empty
     * afterwards so names from one list don't carry into the next.
     */
    private String s = "";
    private Context context;
    /**
     * Set only by the attribute-set constructor, which therefore needs the context to be an
     * HfhCommonActivity.
     */
    private OwnChangeStockController ownChangeStockController;

    public TacticsDetailsListView(Context context) {
        super(context);
        this.context = context;
    }

    public TacticsDetailsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passes this view so the controller can call back the add and remove success methods.
        ownChangeStockController = new OwnChangeStockController(this, (HfhCommonActivity) context);
    }

    @Override
    public View createView(int position, StrategyStockList data) {
        // Inflated without a parent, so the row's root layout params are not applied from a
        // container.
        return LayoutInflater.from(getContext()).inflate(R.layout.touzi_item, null);
    }

    @Override
    protected View initView(View convertView, final int position, final StrategyStockList data) {

        // Every row starts as a content row with the title part hidden and disabled; type 1
        // entries then switch it to a title.
        View item_tittle = convertView.findViewById(R.id.item_tittle);
        View item_content = convertView.findViewById(R.id.item_content);
        item_tittle.setVisibility(View.GONE);
        convertView.findViewById(R.id.item_tittle).setEnabled(false);
        if (data.getType() == 1) {
            convertView.findViewById(R.id.item_tittle).setVisibility(View.VISIBLE);
            // Hands the title layout and entry to the base class's addFloatTitle.
            addFloatTitle(position, data, R.layout.item_tactics_details_title);
            item_content.setVisibility(View.GONE);
            item_tittle.setOnClickListener(this);
            // Title entries return null, so no content view is handed back for them.
            item_content = null;
        } else {
            item_content.setVisibility(View.VISIBLE);
        }
        return item_content;
    }

    @Override
    public void setViewData(View convertView, final int position, final StrategyStockList data) {

        TacticsDetailsListView.ViewHolder holder = new TacticsDetailsListView.ViewHolder();
        holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
        holder.tv_ticker = (TextView) convertView.findViewById(R.id.tv_ticker);
        holder.tv_nowPrice = (TextView) convertView.findViewById(R.id.tv_nowPrice);
        holder.tv_oneDayReturn = (StockTextView) convertView.findViewById(R.id.tv_oneDayReturn);
        holder.tv_fiveDayReturn = (StockTextView) convertView.findViewById(R.id.tv_fiveDayReturn);
        holder.tv_thirtyDayReturn = (StockTextView) convertView.findViewById(R.id.tv_thirtyDayReturn);
        holder.tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
        holder.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
        holder.btn_zixuan = (TextView) convertView.findViewById(R.id.btn_zixuan);
        holder.tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
        holder.tv_sell = (TextView) convertView.findViewById(R.id.tv_sell);

        // Buy conditions arrive as a JSON array string; "[]" means none, and then the buy label is
        // left untouched.
        if (!data.getStockBuySet().equals("[]")) {
            // Each buy set holds its own JSON array of condition names; names within a set are
            // joined by commas and sets by ";\n", e.g. sets [A,B] and [C] give "A,B;\nC".
            List<stockBuySet> buy = JSON.parseArray(data.getStockBuySet(), stockBuySet.class);
            for (int i = 0; i < buy.size(); i++) {
                List<setData> setData1 = JSON.parseArray(buy.get(i).getSetData(), setData.class);
                // The separator goes in front of every set except when nothing has been collected
                // yet, so there is no leading ";\n".
                if (!StringUtil.isEmpty(s)) {
                    s = s + ";\n";
                }
                for (int j = 0; j < setData1.size(); j++) {
                    if (j == setData1.size() - 1) {
                        s = s + setData1.get(j).getSetName();
                    } else {
                        s = s + setData1.get(j).getSetName() + ",";
                    }
                }
            }
            holder.tv_name1.setText(s);
            holder.tv_name1.setTextColor(Color.parseColor("#E85F39"));
            // Cleared so the sell block below starts from an empty buffer.
            s = "";
        }
        // A null sell set skips this block entirely, leaving the sell label and name as the layout
        // has them; only "[]" hides them.
        if (data.getStockShellSet() != null) {
            if (!data.getStockShellSet().equals("[]")) {
                List<stockBuySet> shell = JSON.parseArray(data.getStockShellSet(), stockBuySet.class);
                for (int i = 0; i < shell.size(); i++) {
                    List<setData> setData1 = JSON.parseArray(shell.get(i).getSetData(), setData.class);
                    if (!StringUtil.isEmpty(s)) {
                        s = s + ";\n";
                    }
                    for (int j = 0; j < setData1.size(); j++) {
                        if (j == setData1.size() - 1) {
                            s = s + setData1.get(j).getSetName();
                        } else {
                            s = s + setData1.get(j).getSetName() + ",";
                        }
                    }
                }
                holder.tv_name2.setText(s);
                // Sell names use the same joining rule as buy names, shown in green instead of
                // orange.
                holder.tv_name2.setTextColor(Color.parseColor("#24A509"));
                s = "";
            } else {
                holder.tv_name2.setVisibility(View.GONE);
                holder.tv_sell.setVisibility(View.GONE);
            }

        }
        holder.tv_description.setText(data.getStockName());
        holder.tv_ticker.setText(data.getTicker());
        holder.tv_nowPrice.setText(data.getNowPrice());
        holder.tv_oneDayReturn.setText(data.getDiffPriceRate());
        holder.tv_fiveDayReturn.setText(data.getFiveDayReturn() + "%");
        holder.tv_thirtyDayReturn.setText(data.getThirtyDayReturn() + "%");

        // Any active value other than 1 overwrites the just-set price and one-day return with "-",
        // while the five- and thirty-day returns stay.
        if(data.getActive() != 1) {
            holder.tv_nowPrice.setText("-");
            holder.tv_oneDayReturn.setText("-");
        }
        final String removeOwnChange = "-" + getContext().getResources().getString(R.string.fhf_own_change);
        final String addOwnChange = "+ " + getContext().getResources().getString(R.string.fhf_own_change);
        // "1" means the stock is already a favourite, so the button offers removal on a filled
        // white-text style; anything else offers adding.
        if (data.getIsFavorite().equals("1")) { //自选
            holder.btn_zixuan.setText(removeOwnChange);
            holder.btn_zixuan.setBackgroundResource(R.drawable.fhf_add_border_3);
            holder.btn_zixuan.setTextColor(Color.WHITE);
        } else {
            holder.btn_zixuan.setText(addOwnChange);
            holder.btn_zixuan.setBackgroundResource(R.drawable.fhf_bg_f5d4cc_radiu);
            holder.btn_zixuan.setTextColor(ColorUtil.blackColor());
        }
        holder.btn_zixuan.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // A stored "id" preference is treated as being logged in; without it only
                        // a login prompt toast appears.
                        String id = PreferencesUtils.getString(context, "id", null);
                        if (id != null) {

                            String isFavorite = data.getIsFavorite();
                            // Values other than "1" and "0" make the tap do nothing.
                            if (isFavorite.equals("1")) {// 指 已经 加入 自选
                                //删除自选
                                removeZixuan(position);
                            } else if (isFavorite.equals("0")) {
                                addZixuan(position);
                            }

                        } else {
                            ToastUtil.showNormalMessage(R.string.hfh_please_load);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public int getItemCount() {
        return 0;
    }

    private void removeZixuan(int position) {
        // Remembered so removeFavoriteListSuccess knows which item to mark.
        strategyStockList = getItem(position);
        ownChangeStockController.removeFavouriteList(strategyStockList.getTicker(),strategyStockList.getExchange());
    }

    /**
     * Only a true result marks the item as not favourite, shows the toast and redraws; false
     * leaves everything unchanged.
     */
    public void removeFavoriteListSuccess(Boolean bol){
        if (bol){
            strategyStockList.setIsFavorite("0");
            ToastUtil.showSuccessMessage(R.string.hfh_delete_success);
            notifyDataSetChanged();
        }
    }

    private void addZixuan(int position) {
        strategyStockList = getItem(position);
        ownChangeStockController.addFavouriteList(strategyStockList.getTicker(),strategyStockList.getExchange());
    }

    /**
     * On true, marks the remembered item as favourite and redraws so its button switches to the
     * remove style.
     */
    public void addFavoriteListSuccess(Boolean bol){
        if (bol){
            strategyStockList.setIsFavorite("1");
            ToastUtil.showSuccessMessage(R.string.hfh_add_success);
            notifyDataSetChanged();
        }
    }


    /**
     * Filled fresh on each setViewData call; it only groups the looked-up views and is not stored
     * on the row.
     */
    class ViewHolder {
        TextView tv_description;
        TextView tv_ticker;
        TextView tv_nowPrice;
        StockTextView tv_oneDayReturn;
        StockTextView tv_fiveDayReturn;
        StockTextView tv_thirtyDayReturn;
        TextView tv_name1;
        TextView tv_name2;
        TextView btn_zixuan;
        TextView tv_buy;
        TextView tv_sell;
    }
}
