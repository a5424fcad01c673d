/*
 * Drives a list in which one item layout can render an operation title bar, a stock title, a
 * history title, an add entry, a favourite stock row or a history stock row. initView hides every
 * section of the content container and then shows only the one matching the model's type and
 * class. setViewData then fills favourite rows from their StockInfoModel and history rows from the
 * HistorySeeStoryModel. The title bar's right button switches the base list's type between 0 and
 * -1. Only favourite stock rows are passed on to the base delete view.
 */
package com.solrafen.solrafen.view.choosestock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.choosestock.HistorySeeStoryModel;
import com.solrafen.solrafen.model.choosestock.OwnChangeStockModel;
import com.solrafen.solrafen.model.favouritelist.FavouriteModel;
import com.solrafen.solrafen.model.favouritelist.StockInfoModel;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.system.ContextManager;
import com.solrafen.solrafen.util.view.ColorUtil;
import com.solrafen.solrafen.util.view.LoadOrAddStrategyView;
import com.solrafen.solrafen.util.view.OwnChangeView;
import com.solrafen.solrafen.util.view.util.HfhDeleteAndDragListView;
import com.solrafen.solrafen.util.view.util.StockTextView;

import java.util.List;

public class OwnChangeStockListView extends HfhDeleteAndDragListView<OwnChangeStockModel> implements View.OnClickListener {

    /**
     * Model type codes read in initView; type 0, the plain stock row, has no constant.
     */
    public static final int LIST_STOCK_TITLE = 1;
    public static final int LIST_HISTORY_STOCK_TITLE = 2;
    public static final int LIST_OPERATION_TITLE = 10;
    public static final int LIST_ADD_STOCK = 11;
    /**
     * Called with null after a history row's watchlist toggle changes the model.
     */
    private OnSetDataViewListener mOnSetDataViewListener;

    public OwnChangeStockListView(Context context) {
        super(context);
    }

    public OwnChangeStockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSetDataViewListener(OnSetDataViewListener onSetDataViewListener) {
        this.mOnSetDataViewListener = onSetDataViewListener;
    }

    @Override
    public View newView(int position, OwnChangeStockModel ownChangeStockModel) {
        // Every row type shares item_own_change_stock_view; initView decides which part of it
        // shows.
        return getView(R.layout.item_own_change_stock_view, MATCH_PARENT, WRAP_CONTENT);
    }

    @Override
    protected View initView(View v, int position, OwnChangeStockModel ownChangeStockModel) {
        // The delete view starts hidden for every row. setDeleteView below passes only favourite
        // stock rows on to the base.
        getDeleteView(v).setVisibility(View.GONE);
        // All sections under the first child of content are hidden, so a row view previously bound
        // to another type keeps none of its sections.
        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) v.findViewById(R.id.content)).getChildAt(0);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setVisibility(View.GONE);
        }
        if (ownChangeStockModel != null) {
            // Type checks come before the FavouriteModel check, so a FavouriteModel carrying a
            // title type renders as that title.
            if (ownChangeStockModel.getType() == LIST_OPERATION_TITLE) {
                v.setOnClickListener(this);
                setOperationTitle(v, ownChangeStockModel);
                return null;
            } else if (ownChangeStockModel.getType() == LIST_STOCK_TITLE) {
                // setTitleView makes the parent of stockNameAll visible, not just the title group
                // itself.
                ViewGroup stockTitle = setTitleView(v, R.id.stockNameAll);
                setStockTitleViewData(stockTitle, position, ownChangeStockModel);
                addFloatTitle(position, ownChangeStockModel, R.layout.view_stock_title);
                v.setOnClickListener(this);
                return null;
            } else if (ownChangeStockModel.getType() == LIST_HISTORY_STOCK_TITLE) {
                ViewGroup viewGroup1 = setTitleView(v, R.id.historyTitle);
                setHistoryTitle(viewGroup1, position, ownChangeStockModel);
                addFloatTitle(position, ownChangeStockModel, R.layout.view_history_title);
                v.setOnClickListener(this);
                return null;
            } else if (ownChangeStockModel.getType() == LIST_ADD_STOCK) {
                // The add entry is set to the STRATEGY type and shown with its text.
                LoadOrAddStrategyView addStrategyView = v.findViewById(R.id.LoadOrAdd);
                addStrategyView.setType(LoadOrAddStrategyView.STRATEGY);
                addStrategyView.setVisibility(View.VISIBLE);
                addStrategyView.setText();
                v.setOnClickListener(this);
                return null;
            } else if (ownChangeStockModel instanceof FavouriteModel) {
                // type 0 is a stock row
                if (ownChangeStockModel.getType() == 0) {
                    // Type 0 favourites show stockDetialAll and return it after the base
                    // initialisation, whose own return value is not used.
                    View view = v.findViewById(R.id.stockDetialAll);
                    view.setVisibility(View.VISIBLE);
                    super.initView(v, position, ownChangeStockModel);
                    return view;
                }
            }
            // Any other model, including history rows, falls back to the base initView.
            return super.initView(v, position, ownChangeStockModel);
        }
        // A null model gets back the row view with every section hidden.
        return v;
    }

    @Override
    public void setViewData(View view, int position, OwnChangeStockModel ownChangeStockModel) {
        // Rows of other classes, and a null model, keep only what initView set.
        if (ownChangeStockModel != null) {
            if(ownChangeStockModel instanceof FavouriteModel) {
                setStockViewData(view, position, ownChangeStockModel);
            }else if(ownChangeStockModel instanceof HistorySeeStoryModel){
                setHistoryDateView((HistorySeeStoryModel) ownChangeStockModel, view);
            }
        }
    }

    private void setHistoryDateView(HistorySeeStoryModel model, View view) {
        ViewGroup viewGroup = view.findViewById(R.id.stockHistoryValue);
        // The history value block is made visible here rather than in initView.
        viewGroup.setVisibility(View.VISIBLE);
        // One color derived from the price difference tints both the price at viewing time and the
        // current price.
        int color = ColorUtil.colorChoose(model.getDiffPrice());
        TextView stockName = viewGroup.findViewById(R.id.stockName);
        stockName.setText(model.getStockName());
        StockTextView stockHistoryPrice = viewGroup.findViewById(R.id.historyPrice);
        stockHistoryPrice.setText(model.getBrowsePrice());
        stockHistoryPrice.setTextColor(color);
        TextView stockNowPrice = viewGroup.findViewById(R.id.nowPrice);
        stockNowPrice.setText(model.getNowPrice());
        stockNowPrice.setTextColor(color);
        OwnChangeView ownView = viewGroup.findViewById(R.id.ownAddValue);
        // The toggle writes the new state into the model, then asks the listener to refresh,
        // passing null.
        ownView.setText(model.getIsAdd(), model.getTicker(), model.getExchange(), new OwnChangeView.OnOwnChangeListener() {
            @Override
            public void setOwnChange(String value) {
                model.setIsAdd(value);
                if(mOnSetDataViewListener != null){
                    mOnSetDataViewListener.setData(null);
                }
            }
        });
        TextView stockId = viewGroup.findViewById(R.id.stockId);
        stockId.setText(model.getTicker());
    }

    /**
     * 如果是编辑模式，则显示删除图标
     */
    @Override
    protected void setDeleteView(View v, int isEditor, OwnChangeStockModel ownChangeStockModel) {
        // Only favourite stock rows (type 0) reach the base, so title, add and history rows get no
        // delete view from this override.
        if (ownChangeStockModel instanceof  FavouriteModel && ownChangeStockModel.getType() == 0) {
            super.setDeleteView(v, isEditor, ownChangeStockModel);
        }
    }

    /**
     * Shows the parent container of the title group and returns the group itself.
     */
    private ViewGroup setTitleView(View v, int titleId) {
        ViewGroup viewGroup = v.findViewById(titleId);
        ((ViewGroup) (viewGroup.getParent())).setVisibility(View.VISIBLE);
        return viewGroup;
    }

    /**
     * 设置标题栏
     */
    private void setOperationTitle(View v, OwnChangeStockModel element) {
        ViewGroup titleView = v.findViewById(R.id.OwnChangeTitle);
        titleView.setVisibility(View.VISIBLE);
        TextView leftName = titleView.findViewById(R.id.leftName);
        TextView rightName = titleView.findViewById(R.id.rightName);
        leftName.setText(element.getTitleLeftName());
        rightName.setText(element.getTitleRightName());
        // The right button's color follows its label: red while it reads the complete string, and
        // 0xff666666 otherwise.
        if (ContextManager.getString(R.string.hfh_complete).equals(element.getTitleRightName())) {
            rightName.setTextColor(getResources().getColor(R.color.red));
        } else {
            rightName.setTextColor(0xff666666);
        }
        // The click branches on the label currently shown, not on the model. It then stores the
        // new label in the model, so the next bind shows it.
        rightName.setOnClickListener(new View.OnClickListener() {
            OwnChangeStockModel model = element;

            @Override
            public void onClick(View v) {
                String clickName = rightName.getText().toString();
                if (clickName.equals(ContextManager.getString(R.string.hfh_editor))) {
                    // The editor label switches the base list to type 0 and relabels the button
                    // complete. The complete label switches it to -1 and back to editor.
                    setType(0);
                    model.setTitleRightName(ContextManager.getString(R.string.hfh_complete));
                    ((TextView) v).setTextColor(getResources().getColor(R.color.red));
                } else if (clickName.equals(ContextManager.getString(R.string.hfh_complete))) {
                    setType(-1);
                    model.setTitleRightName(ContextManager.getString(R.string.hfh_editor));
                    ((TextView) v).setTextColor(0xff666666);
                } else if (clickName.equals(ContextManager.getString(R.string.hfh_more))) {

                }
            }
        });
    }

    @Override
    protected void setTitle(int position, ViewGroup titleView, OwnChangeStockModel data) {
        super.setTitle(position, titleView, data);
        // Any type other than the stock title is treated as a history title, which casts the data
        // to HistorySeeStoryModel.
        if (data.getType() == LIST_STOCK_TITLE) {
            setStockTitleViewData(titleView.findViewById(R.id.stockNameAll), position, data);
        } else {
            setHistoryTitle((ViewGroup) titleView.findViewById(R.id.historyTitle), position, data);
        }
    }

    private void setHistoryTitle(ViewGroup historyTitle, int position, OwnChangeStockModel data) {
        HistorySeeStoryModel historySeeStoryModel = (HistorySeeStoryModel) data;
        List<String> titles = historySeeStoryModel.getTitles();
        if (titles != null) {
            int count = 0;
            // The count is the smaller of child views and titles. For example, 4 views and 6
            // titles fill all 4; 6 views and 4 titles fill the first 4 and leave the other two
            // unchanged.
            if (historyTitle.getChildCount() < titles.size()) {
                count = historyTitle.getChildCount();
            } else {
                count = titles.size();
            }
            for (int j = 0; j < count; j++) {
                ((TextView) historyTitle.getChildAt(j)).setText(titles.get(j));
            }
        }
    }

    private void setStockTitleViewData(View stockNameAll, int position, OwnChangeStockModel model) {
        FavouriteModel favouriteModel = (FavouriteModel) model;
        ViewGroup stockNameTitleAll = (ViewGroup) stockNameAll;
        // Titles come as one list per child group of stockNameAll, matched by index.
        List<List<String>> stockNameTitle = favouriteModel.getTitles();
        int count = 0;
        for (int i = 0; i < stockNameTitleAll.getChildCount(); i++) {
            ViewGroup stockNameTitle1 = (ViewGroup) stockNameTitleAll.getChildAt(i);
            List<String> list = stockNameTitle.get(i);
            // Each group fills the smaller of list size and child count, and hides the remaining
            // captions with GONE. For example, 3 captions and 2 strings fill captions 0-1 and hide
            // caption 2.
            if (list.size() < stockNameTitle1.getChildCount()) {
                count = list.size();
            } else {
                count = stockNameTitle1.getChildCount();
            }
            for (int j = 0; j < count; j++) {
                TextView element = (TextView) stockNameTitle1.getChildAt(j);
                element.setText(list.get(j));
            }
            for (int j = count; j < stockNameTitle1.getChildCount(); j++) {
                stockNameTitle1.getChildAt(j).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置股票信息
     */
    private void setStockViewData(View v, int position, OwnChangeStockModel data) {
        FavouriteModel favouriteModel = (FavouriteModel) data;
        StockInfoModel stockInfoModel = favouriteModel.getStockInfoModel();
        // Without stock info, the row keeps its previous texts and colors.
        if (stockInfoModel != null) {
            int color = ColorUtil.colorChoose(stockInfoModel.getDiffPrice());
            // Each id in resId is filled with the value at the same index, all in the one color
            // derived from the price difference.
            int[] resId = new int[]{R.id.stockName, R.id.stockId, R.id.todayPrices, R.id.todayFloat, R.id.AllPrice,
                    R.id.AllFloat, R.id.maxPrice, R.id.maxFloat};
            String[] value = new String[]{stockInfoModel.getStockName(), stockInfoModel.getTicker(), stockInfoModel.getNowPrice(), stockInfoModel.getDiffPriceRate(),
                    stockInfoModel.getGuanzhuPrice(), stockInfoModel.getLeijizhangdie(), stockInfoModel.getZuigaoPrice(), stockInfoModel.getZuigaozhangdie(),
                    stockInfoModel.getZuigaoPrice(), stockInfoModel.getZuigaozhangdie()};
            for (int i = 0; i < resId.length; i++) {
                setTextViewData(v, resId[i], value[i], color);
            }
        }
    }

    private void setTextViewData(View v, int resId, String value, int color) {
        TextView textView = v.findViewById(resId);
        textView.setText(value);
        textView.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getPageNumber() {
        // Integer.MAX_VALUE as the page size sets no practical page limit.
        return Integer.MAX_VALUE;
    }
}
