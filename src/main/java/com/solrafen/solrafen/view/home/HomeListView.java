/*
 * Renders a home list of HomeBestStockModel items in three kinds of row: type 1 shows a title
 * header with column captions, type 2 shows the showNull view, and any other type shows a stock
 * row. initView picks the row kind and returns the value group only for stock rows. setViewData
 * then fills the stock name, ticker and change percent, plus three groups of strategy labels, each
 * decoded from a JSON string array. Clicks go out through OnHomeListViewListener, whose methods
 * are called only when a listener has been set.
 */
package com.solrafen.solrafen.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.home.home.HomeBestStockModel;
import com.solrafen.solrafen.util.model.StockModel;
import com.solrafen.solrafen.util.view.util.HfhListView;
import com.solrafen.solrafen.util.view.util.StockTextView;

import java.util.ArrayList;
import java.util.List;

public class HomeListView extends HfhListView<HomeBestStockModel> {

    /**
     * Receives the strings of a clicked strategy group, or the whole item when a stock row is
     * clicked.
     */
    public interface OnHomeListViewListener {
        void onStrategyClick(List<String> stringList);

        void onItemClick(HomeBestStockModel homeBestStockModel);
    }

    public OnHomeListViewListener mOnHomeListViewListener;

    public HomeListView(Context context) {
        super(context);
    }

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHomeListViewListener(OnHomeListViewListener l) {
        mOnHomeListViewListener = l;
    }

    @Override
    public View createView(int position, HomeBestStockModel data) {
        return getView(R.layout.item_home_stock, MATCH_PARENT, WRAP_CONTENT);
    }

    @Override
    protected View initView(View view, int position, HomeBestStockModel data) {
        ViewGroup viewGroupTitle = (ViewGroup) view.findViewById(R.id.viewHomeStockTitle);
        ViewGroup viewGroupValue = (ViewGroup) view.findViewById(R.id.stockValue1);
        View showNullView = view.findViewById(R.id.showNull);

        // All three sections are hidden first, so only the section that matches this item's type
        // ends up visible.
        viewGroupTitle.setVisibility(View.GONE);
        viewGroupValue.setVisibility(View.GONE);
        showNullView.setVisibility(View.GONE);

        if (data.getType() == 1) {
            viewGroupTitle.setVisibility(View.VISIBLE);
            // The tag marks a title group as already filled, so setTitle runs only the first time
            // this title view is bound, while addFloatTitle is called on every binding.
            if (viewGroupTitle.getTag() == null) {
                viewGroupTitle.setTag("1");
                setTitle(position, viewGroupTitle, data);
            }
            addFloatTitle(position, data, R.layout.view_home_stock_title);
            // Returning null for title and empty rows means only stock rows hand a value group
            // back to the caller.
            viewGroupValue = null;
        } else if (data.getType() == 2) {
            showNullView.setVisibility(View.VISIBLE);
            viewGroupValue = null;
        } else {
            viewGroupValue.setVisibility(View.VISIBLE);
        }

        return viewGroupValue;
    }

    @Override
    protected void setTitle(int position, ViewGroup viewGroupTitle, HomeBestStockModel homeBestStockModel) {
        super.setTitle(position, viewGroupTitle, homeBestStockModel);

        // Captions go into the first child of the title group. With four caption views and six
        // titles, only the first four are written. With two titles, the last two views keep their
        // previous text.
        ViewGroup viewGroupTitle1 = (ViewGroup) viewGroupTitle.getChildAt(0);

        List<String> mTitles = homeBestStockModel.getKeyTitles();
        int n;

        if (viewGroupTitle1.getChildCount() > mTitles.size()) {
            n = mTitles.size();
        } else {
            n = viewGroupTitle1.getChildCount();
        }
        for (int i = 0; i < n; i++) {
            ((TextView) viewGroupTitle1.getChildAt(i)).setText(mTitles.get(i));
        }
    }

    @Override
    public void setViewData(View view, int position, final HomeBestStockModel data) {
        TextView stockNameTextView = (TextView) view.findViewById(R.id.name);
        TextView stockId = (TextView) view.findViewById(R.id.stockId);
        StockTextView stockPrice = (StockTextView) view.findViewById(R.id.stockPrice);

        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.strategyName);
        ViewGroup strategyViewGroup1 = (ViewGroup) view.findViewById(R.id.lineStrategy1);
        ViewGroup strategyViewGroup2 = (ViewGroup) view.findViewById(R.id.lineStrategy2);

        if (data != null) {
            // Only the first StockModel is shown; a null or empty list leaves the name, ticker and
            // price as they were.
            if (data.getStockInfo() != null && data.getStockInfo().size() != 0) {
                StockModel stockModel = data.getStockInfo().get(0);
                stockNameTextView.setText(stockModel.getStockName());
                stockId.setText(stockModel.getTicker());
                stockPrice.setText(stockModel.getDiffPercent());
            }
            setTextViewGroup(viewGroup, data.getT_1());
            setTextViewGroup(strategyViewGroup1, data.getT_2());
            setTextViewGroup(strategyViewGroup2, data.getT_3());


            // The listener field is read when the click happens, so a listener set after binding
            // still receives the click.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHomeListViewListener != null) {
                        mOnHomeListViewListener.onItemClick(data);
                    }
                }
            });
        }
    }

    private void setTextViewGroup(ViewGroup viewGroup, String s) {
        Gson gson = new Gson();
        // Gson decodes a JSON array such as ["A","B","C"] into a list. A null string gives a null
        // list, which showViewGroupVisible treats as empty.
        final List<String> texts = gson.fromJson(s, new TypeToken<List<String>>() {
        }.getType());
        // Hiding every child before showing the needed ones is required, since
        // showViewGroupVisible only turns views on. With two children and three texts both are
        // shown; with one text the second stays hidden.
        dealViewGroupGone(viewGroup);
        showViewGroupVisible(viewGroup, texts);

        viewGroup.setOnClickListener(new OnClickListener() {
            // Each group's click listener holds its own list, so clicking a group reports the
            // strings decoded for that group.
            private List<String> text = texts;

            @Override
            public void onClick(View v) {
                if (mOnHomeListViewListener != null) {
                    mOnHomeListViewListener.onStrategyClick(text);
                }
            }
        });
    }

    private void dealViewGroupGone(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setVisibility(View.GONE);
        }
    }

    private void showViewGroupVisible(ViewGroup viewGroup, List<String> texts) {
        if (texts == null) {
            texts = new ArrayList<>();
        }
        int n;
        if (texts.size() < viewGroup.getChildCount()) {
            n = texts.size();
        } else {
            n = viewGroup.getChildCount();
        }
        for (int i = 0; i < n; i++) {
            TextView textView = (TextView) viewGroup.getChildAt(i);
            textView.setVisibility(View.VISIBLE);
            textView.setText(texts.get(i));
        }
    }

    @Override
    public int getPageNumber() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
