/*
 * Lays out hot plates in a three-column grid. Each cell is either a key title or a plate showing
 * its industry name and change percentage. initView picks which half of the item_hot_job_view cell
 * is visible from the model's type, and setViewData fills the plate half and wires the click.
 * Cells wrap their content in both width and height.
 */
package com.solrafen.solrafen.view.choosestock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.choosestock.HotPlateModel;
import com.solrafen.solrafen.util.view.util.HfhListView;
import com.solrafen.solrafen.util.view.util.StockTextView;

public class HotPlateGridView extends HfhListView<HotPlateModel>{

    public HotPlateGridView(Context context) {
        super(context);
    }

    public HotPlateGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(int position, HotPlateModel hotPlateModel) {
        return getView(R.layout.item_hot_job_view,WRAP_CONTENT,WRAP_CONTENT);
    }

    @Override
    protected View initView(View view, int position, HotPlateModel element) {
        // type 1 is a title cell
        if(element.getType() == 1){
            // Key cells show the key block and hide the value block, since both halves share one
            // cell layout.
            ViewGroup keyAll = view.findViewById(R.id.key);
            view.findViewById(R.id.key).setVisibility(View.VISIBLE);
            view.findViewById(R.id.value).setVisibility(View.GONE);
            ((TextView)keyAll.findViewById(R.id.key_title)).setText(element.getKeyTitle());
            // Key cells return null, while plate cells return the value container.
            return null;
        }
        // Plate cells reverse the visibility set for key cells.
        view.findViewById(R.id.key).setVisibility(View.GONE);
        view.findViewById(R.id.value).setVisibility(View.VISIBLE);
        return view.findViewById(R.id.value);
    }

    @Override
    public void setViewData(View view, int position, HotPlateModel data) {
        // A click reports the model bound at this time, and only when an item listener is set and
        // the cell is a plate (the blank padding cells have no ticker).
        view.setOnClickListener(new View.OnClickListener() {
            HotPlateModel hotPlateModel = data;
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null && hotPlateModel.getTicker() != null){
                    mOnItemClickListener.onItemClick(hotPlateModel);
                }
            }
        });
        TextView hotPlateName = view.findViewById(R.id.hotPlateName);
        hotPlateName.setText(data.getIndustryName());
        StockTextView hotPlateStockPrice = view.findViewById(R.id.hotPlateStockPrice);
        // The change percentage is shown through StockTextView, the same as in the hot plate
        // detail list.
        hotPlateStockPrice.setText(data.getChangePCT());
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getColumn() {
        // Three cells per grid row.
        return 3;
    }

    @Override
    public int getPageNumber() {
        // Integer.MAX_VALUE as the page size sets no practical page limit, so every plate fits in
        // one page.
        return Integer.MAX_VALUE;
    }
}
