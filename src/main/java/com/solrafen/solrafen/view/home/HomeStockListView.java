/*
 * Shows HomeModel entries as 120dp-high home cards: type 1 items get the hot layout with a
 * parameter panel sized from the screen width, others get the plain layout. setViewData fills one
 * slot per stock with name, ticker, rise and a watchlist button. It then shows the stock count or
 * a no-stock marker, and finally parameter names in a grid of three rows of two labels, plus a
 * note. Add and remove taps go to OnHomeStockListViewListener together with the tapped button's
 * TextView.
 */
package com.solrafen.solrafen.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.home.home.HomeModel;
import com.solrafen.solrafen.model.home.home.HomeStockModel;
import com.solrafen.solrafen.model.home.home.Parameter;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.util.HfhListView;

import java.util.List;

public class HomeStockListView extends HfhListView<HomeModel> {

    private OnHomeStockListViewListener mHomeStockListViewListener;

    /**
     * The TextView passed in is the tapped button, and its text decides on the next tap whether
     * add or remove is called.
     */
    public interface OnHomeStockListViewListener {
        void onAddListener(HomeStockModel homeStockModel, TextView textView);

        void onRemoveListener(HomeStockModel homeStockModel, TextView textView);
    }

    private boolean mIsShowAllView = true;


    private void init() {
        int[] wh = SystemUtil.getPhoneScreenWH(getContext());
        // mW is half the screen width less 40dp in pixels. On a 1080-pixel-wide screen where 40dp
        // converts to 120px, it is 540 - 120 = 420.
        mW = wh[0] / 2 - SystemUtil.dipTOpx(40.0F);
    }

    public void setHomeStockListViewListener(OnHomeStockListViewListener l) {
        mHomeStockListViewListener = l;
    }

    public HomeStockListView(Context context) {
        super(context);
        init();
    }

    public HomeStockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private int mW;

    @Override
    public View createView(int position, HomeModel data) {
        View view;
        if (data.getType() == 1) {
            view = getView(R.layout.item_hot_home_view, MATCH_PARENT, SystemUtil.dipTOpx(120.0F));

            // The stockDetial panel is sized here once, when a type-1 row is created, not on each
            // binding.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(mW, WRAP_CONTENT);
            p.leftMargin = SystemUtil.dipTOpx(20.0F);
            p.topMargin = SystemUtil.dipTOpx(36.0F);

            view.findViewById(R.id.stockDetial).setLayoutParams(p);

        } else {
            view = getView(R.layout.item_home_view, MATCH_PARENT, SystemUtil.dipTOpx(120.0F));
        }
        return view;
    }


    @Override
    public void setViewData(View view, int position, HomeModel data) {
        TextView textViewTitle = (TextView) view.findViewById(R.id.stockTitle);
        TextView textViewStockNum = (TextView) view.findViewById(R.id.stockNum);

        ViewGroup stockNameView = (ViewGroup) view.findViewById(R.id.stockNameTotal);
        ViewGroup stockPricesTotal = (ViewGroup) view.findViewById(R.id.stockPrice);

        if (data.getStockData() == null || data.getStockData().size() == 0) {
            stockNameView.setVisibility(View.GONE);
            stockPricesTotal.setVisibility(View.GONE);
        } else {
            stockNameView.setVisibility(View.VISIBLE);
            stockPricesTotal.setVisibility(View.VISIBLE);
            // Each stock uses the name and price children at its own index. They are made visible
            // first because a one-stock binding may have hidden slot 1.
            for (int i = 0; i < data.getStockData().size(); i++) {
                stockNameView.getChildAt(i).setVisibility(View.VISIBLE);
                stockPricesTotal.getChildAt(i).setVisibility(View.VISIBLE);

                HomeStockModel model = data.getStockData().get(i);
                setStock(stockNameView, stockPricesTotal, model, i);
            }

            // With one stock, the second slot is made INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            if (data.getStockData().size() == 1) {
                stockNameView.getChildAt(1).setVisibility(View.INVISIBLE);
                stockPricesTotal.getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
        // The title view is checked for null, so a layout without stockTitle is skipped.
        if (textViewTitle != null) {
            textViewTitle.setText(data.getSetName());
        }

        int num = DataUtil.getInt(data.getStockCount());
        if (num == 0) {
            view.findViewById(R.id.notHaveStock).setVisibility(View.VISIBLE);
            view.findViewById(R.id.stockTotalNum).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.notHaveStock).setVisibility(View.GONE);
            view.findViewById(R.id.stockTotalNum).setVisibility(View.VISIBLE);
            textViewStockNum.setText(data.getStockCount());
        }

        // Only layouts that contain stockDetial get the parameter grid, and its three rows of two
        // labels are all hidden first.
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.stockDetial);
        if (viewGroup != null) {
            for (int i = 0; i < 3; i++) {
                ViewGroup v1 = (ViewGroup) viewGroup.getChildAt(i);
                v1.getChildAt(0).setVisibility(View.INVISIBLE);
                v1.getChildAt(1).setVisibility(View.INVISIBLE);
            }
            List<Parameter> parameters = data.getParameter();
            if (parameters != null) {
                for (int i = 0; i < parameters.size(); i++) {
                    Parameter parameter = parameters.get(i);
                    if (parameter != null) {
                        // Parameter i goes to row i / 2 and column i % 2, so parameter 3 lands in
                        // row 1, column 1. A null entry leaves its label hidden.
                        ViewGroup v1 = (ViewGroup) viewGroup.getChildAt(i / 2);
                        TextView textView = (TextView) v1.getChildAt(i % 2);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(parameter.getSetName());
                    }
                }

                // The note is written only when the parameter list is not null.
                TextView deatilTextView = (TextView) view.findViewById(R.id.deatil);
                if (deatilTextView != null) {
                    deatilTextView.setText(data.getNote());
                }
            }
        }
    }

    /**
     * 为每一个股票设置名称、代码、涨幅和自选按钮
     */
    private void setStock(ViewGroup stockNameView, ViewGroup stockPricesTotal, final HomeStockModel model, int index) {
        // The name group and the price group at the same index belong to one stock.
        ViewGroup stockNameChildViewGroup = (ViewGroup) stockNameView.getChildAt(index);
        final TextView stockNameTextView = (TextView) stockNameChildViewGroup.findViewById(R.id.name);
        final TextView codeTextView = (TextView) stockNameChildViewGroup.findViewById(R.id.stockCode);

        stockNameTextView.setText(model.getStockName());
        codeTextView.setText(model.getTicker());

        ViewGroup pricesViewGroup = (ViewGroup) stockPricesTotal.getChildAt(index);

        final TextView priceTextView = (TextView) pricesViewGroup.findViewById(R.id.price);
        final TextView addTextView = (TextView) pricesViewGroup.findViewById(R.id.add);

        String prices = model.getStockRise();
        priceTextView.setText(prices);

        // A value containing '+' gets the red border. A value longer than one character that
        // contains '-' gets green, so "-1.2%" is green while a lone "-" is gray. A null rise keeps
        // whatever background the view already had.
        if (prices != null) {
            if (model.getStockRise().contains("+")) {
                priceTextView.setBackgroundResource(R.drawable.fhf_bg_red_circle_border_3);
            } else if (prices.length() > 1 && prices.contains("-")) {
                priceTextView.setBackgroundResource(R.drawable.fhf_bg_green_border_4);
            } else {
                priceTextView.setBackgroundResource(R.drawable.fhf_bg_gray_border_4);
            }
        }

        // 是否添加到自选股
        if (model.getIsAdd() == 1) {
            // An isAdd of 1 shows the already-added label in white; any other value shows "+ " and
            // the add label in black.
            String value = getContext().getResources().getString(R.string.hfh_have_add);
            addTextView.setText(value);
            addTextView.setBackgroundResource(R.drawable.fhf_add_border_3);
            addTextView.setTextColor(0xffffffff);
        } else {
            // 添加自选
            String value = "+ " + getContext().getResources().getString(R.string.fhf_own_change);
            addTextView.setText(value);
            addTextView.setBackgroundResource(R.drawable.fhf_bg_f5d4cc_radiu);
            addTextView.setTextColor(0xff000000);
        }

        addTextView.setOnClickListener(new OnClickListener() {
            HomeStockModel homeStockModel = model;

            @Override
            public void onClick(View v) {
                String value = getContext().getResources().getString(R.string.fhf_own_change);
                // The choice follows the button's current text, not model.getIsAdd(), so once the
                // listener rewrites the text, the next tap calls the other method. The listener is
                // used without a null check, so setHomeStockListViewListener must be called before
                // a tap.
                if (addTextView.getText().toString().contains(value)) {
                    // 添加 自选
                    mHomeStockListViewListener.onAddListener(homeStockModel, addTextView);
                } else {
                    // 删除 自选
                    mHomeStockListViewListener.onRemoveListener(homeStockModel, addTextView);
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
        return Integer.MAX_VALUE;
    }

    public void setIsShowAllView(boolean isShowAllView) {

        mIsShowAllView = isShowAllView;
    }

    /**
     * Reports the flag from setIsShowAllView, which is true until it is changed.
     */
    @Override
    public boolean isShowAllView() {
        return mIsShowAllView;
    }
}
