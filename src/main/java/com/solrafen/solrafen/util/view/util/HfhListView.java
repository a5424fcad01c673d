/*
 * Keeps items in mList and shows them through an inner BaseAdapter that caches one view per item
 * index, and for grids one row per row index, until refresh clears the cache. A bind runs
 * createView once per index, then initView to pick the view to fill, then setViewData. addData,
 * remove and removes change mList and call refresh, which also drops float titles.
 * notifyDataSetChanged only rebinds the cached views. After the rows are drawn, dispatchDraw
 * paints the nearest float title above the first visible item over the top.
 */
package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表: rows come from createView/initView/setViewData; getColumn() > 1 lays items out as a grid.
 * A direct SwipeRefreshLayout parent gives pull-to-refresh (call 2); binding the last row of a full
 * page asks for the next page (call 3). Title rows may register a float title that stays pinned at the top.
 */
public abstract class HfhListView<T> extends ListView implements FhfOperationListView {
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected OnItemClickListener<T> mOnItemClickListener;
    private List<T> mList = new ArrayList<>();
    private ListAdapter mAdapter = new ListAdapter();
    private OnListOperationListener mOnListOperationListener;
    /**
     * 还有下一页 / 正在加载
     */
    private boolean mHasMore, mLoading;
    /**
     * 浮动标题: position -> {data, layout}
     */
    private SparseArray<Object[]> mFloatTitles = new SparseArray<>();
    /**
     * One inflated view per layout id, shared by all titles using that layout and refilled through
     * setTitle on each draw.
     */
    private SparseArray<View> mFloatViews = new SparseArray<>();

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public HfhListView(Context context) {
        super(context);
        init();
    }

    public HfhListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HfhListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setAdapter(mAdapter);
        // one-column rows report their item; grid cells report it themselves
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - getHeaderViewsCount();
                if (mOnItemClickListener != null && index >= 0 && index < mList.size()) {
                    mOnItemClickListener.onItemClick(mList.get(index));
                }
            }
        });
        // initView runs after the default item listener is set, so a subclass can replace it. It
        // runs inside this constructor, before subclass field initializers.
        initView();
    }

    /**
     * 构造时调用
     */
    protected void initView() {
    }

    public abstract View createView(int position, T data);

    public abstract void setViewData(View view, int position, T data);

    /**
     * 最多显示的条数, 0 = 全部
     */
    public abstract int getItemCount();

    /**
     * Returns the view setViewData fills, or null for a row that is not bound (a title).
     */
    protected View initView(View view, int position, T data) {
        // The default fills the whole row that createView made.
        return view;
    }

    /**
     * 填充标题 (list row or float title)
     */
    protected void setTitle(int position, ViewGroup titleView, T data) {
    }

    public int getPageNumber() {
        return 10;
    }

    /**
     * true: measured at the height of all rows (inside a ScrollView)
     */
    public boolean isShowAllView() {
        return false;
    }

    public int getColumn() {
        return 1;
    }

    public View getView(int layoutId, int w, int h) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setLayoutParams(new AbsListView.LayoutParams(w, h));
        return view;
    }

    /**
     * The title row at position shows layoutId pinned at the top once it scrolls away.
     */
    public void addFloatTitle(int position, T data, int layoutId) {
        // Keyed by item index, not list position. refresh clears these, so titles must be added
        // again after each data change.
        mFloatTitles.put(position, new Object[]{data, layoutId});
    }

    /**
     * Indexes mList directly, without the header offset used by list positions.
     */
    public T getItem(int position) {
        return mList.get(position);
    }

    public List<T> getList() {
        // The live backing list is returned. Changes made through it skip refresh, so cached views
        // stay keyed by the old indexes.
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> l) {
        mOnItemClickListener = l;
    }

    public void remove(T data) {
        mList.remove(data);
        // refresh is needed because cached views are keyed by index and the indexes after the
        // removed item shift.
        refresh();
    }

    @Override
    public int getSize() {
        return mList.size();
    }

    @Override
    public void removes(List<?> list) {
        mList.removeAll(list);
        refresh();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addData(Object data, int call) {
        // Clearing mLoading first lets the next page be requested again, including after an empty
        // response.
        closeRefresh();
        if (data instanceof List) {
            List<T> page = (List<T>) data;
            if (call != 3) {
                mList.clear();
            }
            mList.addAll(page);
            // With getPageNumber 10, a page of 10 leaves more to load and a page of 3 ends paging.
            mHasMore = page.size() >= getPageNumber();
        } else if (data != null) {
            // The index is capped at the size: call 8 with 5 items appends at 5.
            mList.add(Math.min(call, mList.size()), (T) data);
        }
        refresh();
    }

    private void refresh() {
        // Cached views are tied to item indexes that have just changed, so all of them are
        // rebuilt.
        mAdapter.mViews.clear();
        mFloatTitles.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The view cache is kept, so the same views are rebound in place.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeRefresh() {
        mLoading = false;
        if (getParent() instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) getParent()).setRefreshing(false);
        }
    }

    @Override
    public void setOnListOperationListener(OnListOperationListener l) {
        mOnListOperationListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a direct SwipeRefreshLayout parent gives pull-to-refresh. Without a list listener
        // the spinner is stopped at once.
        if (getParent() instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) getParent()).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (mOnListOperationListener != null) {
                        mLoading = true;
                        mOnListOperationListener.onRefresh();
                    } else {
                        closeRefresh();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isShowAllView()) {
            // An AT_MOST height this large lets the list measure all its rows. It is shifted right
            // by 2 because the top two bits of a MeasureSpec hold the mode.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // the last float title above the first visible item is drawn over the top
        int first = (getFirstVisiblePosition() - getHeaderViewsCount()) * getColumn();
        View firstView = getChildAt(0);
        // A header at the top gives a negative index, and no title is drawn.
        if (first < 0 || firstView == null) {
            return;
        }
        int key = -1;
        for (int i = 0; i < mFloatTitles.size(); i++) {
            int p = mFloatTitles.keyAt(i);
            // Keys iterate in ascending order, so the last match is the nearest title at or before
            // first. A title in the top row is skipped while that row's top is still on screen,
            // because the row itself shows it. Example: titles at 0 and 6 with row 6 at top 0 pin
            // title 0; once row 6 scrolls partly off, title 6 is pinned.
            if (p <= first && !(p / getColumn() == first / getColumn() && firstView.getTop() >= 0)) {
                key = p;
            }
        }
        if (key < 0) {
            return;
        }
        Object[] title = mFloatTitles.get(key);
        int layoutId = (Integer) title[1];
        View view = mFloatViews.get(layoutId);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            mFloatViews.put(layoutId, view);
        }
        if (view instanceof ViewGroup) {
            setTitle(key, (ViewGroup) view, (T) title[0]);
        }
        // The float title is measured to the list width and drawn at the top after the children,
        // so it covers them. It is only drawn, never attached, so taps reach the rows beneath it.
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
    }

    /**
     * Views are kept per row (createView may pick the layout by the item) until the rows change.
     */
    private class ListAdapter extends BaseAdapter {
        SparseArray<View> mViews = new SparseArray<>();

        @Override
        public int getCount() {
            // The item count is capped by getItemCount when that is above 0, then divided by the
            // column count rounding up: 7 items in 3 columns give 3 rows, and a cap of 5 gives 2.
            int n = mList.size();
            if (getItemCount() > 0) {
                n = Math.min(n, getItemCount());
            }
            return (n + getColumn() - 1) / getColumn();
        }

        @Override
        public Object getItem(int position) {
            // For a grid row this is the row's first item.
            return mList.get(position * getColumn());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int column = getColumn();
            if (column == 1) {
                // With one column each list row is the item's own view.
                return bind(position, false);
            }
            // Grid rows are cached under negative keys (row 0 at -1) so they never collide with
            // item views at keys 0 and up.
            LinearLayout row = (LinearLayout) mViews.get(-1 - position);
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                mViews.put(-1 - position, row);
            }
            row.removeAllViews();
            for (int i = position * column; i < (position + 1) * column; i++) {
                // Blank views fill the last row's missing cells, so 7 items in 3 columns end with
                // one real cell and two spacers of equal width.
                View cell = i < mList.size() ? bind(i, true) : new View(getContext());
                // addView throws if the child already has a parent, so a cached cell is first
                // detached from wherever it still sits.
                if (cell.getParent() != null) {
                    ((ViewGroup) cell.getParent()).removeView(cell);
                }
                int h = cell.getLayoutParams() == null ? WRAP_CONTENT : cell.getLayoutParams().height;
                // Zero width with weight 1 splits the row evenly, while each cell keeps its own
                // height.
                row.addView(cell, new LinearLayout.LayoutParams(0, h, 1));
            }
            return row;
        }

        private View bind(final int position, boolean cell) {
            final T data = mList.get(position);
            View view = mViews.get(position);
            if (view == null) {
                view = createView(position, data);
                mViews.put(position, view);
            }
            View bindView = initView(view, position, data);
            // initView returning null marks a row that is not bound, such as a title, so
            // setViewData is skipped.
            if (bindView != null) {
                setViewData(bindView, position, data);
            }
            if (cell) {
                // In a grid the list's item click only sees the whole row, so each cell reports
                // its own item. Unbound cells get no listener.
                view.setOnClickListener(bindView == null ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(data);
                        }
                    }
                });
            }
            // Binding the last item of a full page asks for the next page. In a grid this happens
            // when the last row is shown. mLoading is set before the post so rebinding does not
            // request twice, and the post runs onLoadMore outside getView.
            if (mHasMore && !mLoading && mOnListOperationListener != null && position == mList.size() - 1) {
                mLoading = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        mOnListOperationListener.onLoadMore();
                    }
                });
            }
            return view;
        }
    }
}
