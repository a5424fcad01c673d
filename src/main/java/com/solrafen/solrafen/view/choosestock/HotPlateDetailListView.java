/*
 * Shows the stocks of one hot plate as a list whose rows are either a title row or a stock row,
 * chosen by the model's type. initView switches the shared item layout between its title block and
 * its value block. For title rows it also fills the column captions through setTitle and registers
 * a floating title. Stock rows get their fields and click handling in setViewData. The watchlist
 * toggle writes its new state back into the model, so the model keeps the state the user picked.
 */
package com.solrafen.solrafen.view.choosestock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.choosestock.HotPlateDetailModel;
import com.solrafen.solrafen.util.view.OwnChangeView;
import com.solrafen.solrafen.util.view.util.HfhListView;
import com.solrafen.solrafen.util.view.util.StockTextView;

import java.util.List;

public class HotPlateDetailListView extends HfhListView<HotPlateDetailModel>{

    public HotPlateDetailListView(Context context) {
        super(context);
    }

    public HotPlateDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public View createView(int position, HotPlateDetailModel hotPlateDetailModel) {
        return getView(R.layout.item_hot_plate_detail,MATCH_PARENT,WRAP_CONTENT);
    }

    @Override
    protected View initView(View view, int position, HotPlateDetailModel data) {
        // type 1 is a title row
        if(data.getType() == 1){
            ViewGroup historyValue = view.findViewById(R.id.stockHistoryValue);
            ViewGroup historyTitle = view.findViewById(R.id.historyTitleAll);
            historyTitle.setVisibility(View.VISIBLE);
            historyValue.setVisibility(View.GONE);
            // The caption texts come from the model's key titles; see the setTitle override below.
            setTitle(position,historyTitle,data);

            // Besides the inline title, a floating title built from view_history_title is
            // registered for this position.
            addFloatTitle(position,data,R.layout.view_history_title);
            // Title rows return null instead of a value container, unlike stock rows below.
            return null;
        }
        // Stock rows hide the title block and show the value block, because both live in the same
        // item layout.
        view.findViewById(R.id.historyTitleAll).setVisibility(View.GONE);
        view.findViewById(R.id.stockHistoryValue).setVisibility(View.VISIBLE);
        // Stock rows hand back the stockHistoryValue container.
        return view.findViewById(R.id.stockHistoryValue);
    }

    @Override
    protected void setTitle(int position, ViewGroup titleView,HotPlateDetailModel data) {
        super.setTitle(position, titleView, data);
        ViewGroup titleSplit = titleView.findViewById(R.id.historyTitle);
        List<String> titles = data.getKeyTitles();
        // With a null title list, the caption views keep whatever text and visibility they already
        // had.
        if(titles != null){
            int count = 0;
            // The number filled is the smaller of caption slots and titles. For example, 5 slots
            // and 3 titles set slots 0-2 and make slots 3-4 INVISIBLE, which keeps their width in
            // the row.
            if(titleSplit.getChildCount() > titles.size()){
                count = titles.size();
            }else {
                count = titleSplit.getChildCount();
            }
            for(int j = 0; j < count; j++){
                ((TextView)titleSplit.getChildAt(j)).setText(titles.get(j));
                titleSplit.getChildAt(j).setVisibility(View.VISIBLE);
            }

            for(int j = count; j < titleSplit.getChildCount(); j++){
                titleSplit.getChildAt(j).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setViewData(View view, int position, HotPlateDetailModel data) {
        OwnChangeView ownChangeView = view.findViewById(R.id.ownAddValue);
        // The listener stores the toggled watchlist state in the model, so the next bind of this
        // row reads the new value from getIsAdd.
        ownChangeView.setText(data.getIsAdd(),
                data.getTicker(), data.getExchange(),
                new OwnChangeView.OnOwnChangeListener() {
                    @Override
                    public void setOwnChange(String value) {
                        data.setIsAdd(value);
                    }
                });
        TextView stockName = view.findViewById(R.id.stockName);
        stockName.setText(data.getDescription());
        TextView stockId = view.findViewById(R.id.stockId);
        stockId.setText(data.getTicker());
        StockTextView historyPrice = view.findViewById(R.id.historyPrice);
        historyPrice.setText(data.getChangePCT());
        // StockTextView.setText returns a color for the change percentage. That color tints the
        // close price so both fields agree.
        int color = historyPrice.setText(data.getChangePCT());
        TextView nowPrice = view.findViewById(R.id.nowPrice);
        nowPrice.setText(data.getClosePrice());
        nowPrice.setTextColor(color);

        // The listener keeps its own reference to the model bound now. It forwards that model only
        // when an item listener is set.
        view.setOnClickListener(new View.OnClickListener() {
            HotPlateDetailModel hotPlateDetailModel = data;
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(hotPlateDetailModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getPageNumber() {
        // The page size reported to the base list is 20 items.
        return 20;
    }
}
