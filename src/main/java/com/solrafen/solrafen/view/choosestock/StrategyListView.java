/*
 * Binds each HomeModel entry of this HfhDeleteAndDragListView to a row built from the
 * item_my_strategy layout. The row shows the strategy name, then either a no-stock marker or the
 * stock count, then up to two sample stocks with their rise values, and then the names of the
 * strategy's parameters. newView only supplies the row. setViewData fills it for a given position,
 * so every visible value for an item is written there.
 */
package com.solrafen.solrafen.view.choosestock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.home.home.HomeModel;
import com.solrafen.solrafen.model.home.home.HomeStockModel;
import com.solrafen.solrafen.model.home.home.Parameter;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.view.util.HfhDeleteAndDragListView;
import com.solrafen.solrafen.util.view.util.StockTextView;

import java.util.List;

/**
 * 我的  我的策略
 */
public class StrategyListView extends HfhDeleteAndDragListView<HomeModel> {

    public StrategyListView(Context context) {
        super(context);
    }

    public StrategyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public View newView(int position, HomeModel homeModel) {
        return getView(R.layout.item_my_strategy, MATCH_PARENT, WRAP_CONTENT);
    }

    @Override
    public void setViewData(View view, int position, final HomeModel data) {
        // A null item leaves the row untouched.
        if (data != null) {
            TextView nameTextView = (TextView) view.findViewById(R.id.name);
            nameTextView.setText(data.getSetName());

            // The count goes through DataUtil.getInt only for the zero test; the number shown is
            // the raw string from getStockCount.
            int num = DataUtil.getInt(data.getStockCount());
            if (num == 0) {
                view.findViewById(R.id.notHaveStock).setVisibility(View.VISIBLE);
                view.findViewById(R.id.stockTotalNum).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.notHaveStock).setVisibility(View.GONE);
                view.findViewById(R.id.stockTotalNum).setVisibility(View.VISIBLE);

                // 策略包含股票个数
                TextView textViewStockNum = (TextView) view.findViewById(R.id.stockNum);
                textViewStockNum.setText(data.getStockCount());
            }


            // At most two stocks are shown, matching the two slots the row fills. With five stocks
            // n is 2. With one stock n is 1, and the second slot falls through to the dash loop
            // below.
            if (data.getStockData() != null) {
                int n;
                if (data.getStockData().size() > 2) {
                    n = 2;
                } else {
                    n = data.getStockData().size();
                }
                ViewGroup stockNameViewGroup = (ViewGroup) view.findViewById(R.id.stockNameTotal);
                ViewGroup stockPriceViewGroup = (ViewGroup) view.findViewById(R.id.stockPrice);
                for (int i = 0; i < n; i++) {
                    HomeStockModel model = data.getStockData().get(i);
                    ((TextView) stockNameViewGroup.getChildAt(i)).setText(model.getStockName());
                    ((StockTextView) stockPriceViewGroup.getChildAt(i)).setText(model.getStockRise());
                }

                // Slots with no stock get a dash, so both slots are written on every binding.
                for (int i = n; i < 2; i++) {
                    ((TextView) stockNameViewGroup.getChildAt(i)).setText("-");
                    ((StockTextView) stockPriceViewGroup.getChildAt(i)).setText("-");
                }
            }

            if (data.getParameter() != null) {
                List<Parameter> parameters = data.getParameter();
                ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.strategyName);
                int n;
                // Fills as many parameter labels as both the list and the strategyName children
                // allow. With three children and five parameters n is 3. With one parameter n is
                // 1, and children 1 and 2 are hidden.
                if (viewGroup.getChildCount() > parameters.size()) {
                    n = parameters.size();
                } else {
                    n = viewGroup.getChildCount();
                }
                for (int i = 0; i < n; i++) {
                    TextView textView = (TextView) viewGroup.getChildAt(i);
                    textView.setText(parameters.get(i).getSetName());
                    textView.setVisibility(View.VISIBLE);
                }
                for (int i = n; i < viewGroup.getChildCount(); i++) {
                    viewGroup.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getPageNumber() {
        return Integer.MAX_VALUE;
    }


}
