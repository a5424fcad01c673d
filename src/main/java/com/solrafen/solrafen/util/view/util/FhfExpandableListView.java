/*
 * Shows a two-level list in which each BaseExpandListViewModel gives a group value (getP) and its
 * children (getC). notifyDataSetChanged expands every group after each change, and group clicks
 * are consumed so no group can collapse. Subclasses create views in newGroupView/newChildView and
 * fill them in setGroupViewData/setChildViewData. A controller delivers pages through addData.
 * Pull-to-refresh from a SwipeRefreshLayout parent, and binding the last group of a full page,
 * call the OnListOperationListener. mLoading blocks a second request until closeRefresh.
 */
package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.solrafen.solrafen.util.model.BaseExpandListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级列表 of BaseExpandListViewModel (P = group, C = children); every group stays expanded.
 * Refresh and next page work as in HfhListView.
 */
public abstract class FhfExpandableListView<G, C> extends ExpandableListView implements FhfOperationListView {
    private List<BaseExpandListViewModel<G, C>> mList = new ArrayList<>();
    private Adapter mAdapter = new Adapter();
    private OnListOperationListener mOnListOperationListener;
    /**
     * mHasMore comes from the size of the last page received; mLoading is true from a request
     * until closeRefresh.
     */
    private boolean mHasMore, mLoading;

    public FhfExpandableListView(Context context) {
        super(context);
        init();
    }

    public FhfExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A null indicator hides the expand arrow, since groups never collapse.
        setGroupIndicator(null);
        setAdapter(mAdapter);
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the default collapse/expand never runs.
                return true;
            }
        });
    }

    public abstract View newGroupView(G groupData, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent, boolean hasChild);

    public abstract View setGroupViewData(G groupData, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent, boolean hasChild);

    public abstract View newChildView(C childData, int groupPosition, int childPosition, boolean isExpand, View convertView, ViewGroup parent);

    public abstract View setChildViewData(C childData, int groupPosition, int childPosition, boolean isExpand, View convertView, ViewGroup parent);

    /**
     * A page this size or larger means another page may follow.
     */
    public int getPageNumber() {
        return 10;
    }

    public boolean isLastGroup(int groupPosition) {
        // For an empty list this compares with -1, so no group counts as last.
        return groupPosition == mList.size() - 1;
    }

    public boolean isLastChild(int groupPosition, int childPosition) {
        return childPosition == getChildren(groupPosition).size() - 1;
    }

    private List<C> getChildren(int groupPosition) {
        List<C> children = mList.get(groupPosition).getC();
        // A model with null children is treated as having none, so its child count is 0 and
        // hasChild is false.
        return children == null ? new ArrayList<C>() : children;
    }

    @Override
    public int getSize() {
        return mList.size();
    }

    @Override
    public void removes(List<?> list) {
        // Groups are matched with equals. notifyDataSetChanged then re-expands the groups that
        // remain.
        mList.removeAll(list);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addData(Object data, int call) {
        // The loading flag and spinner are cleared first, whether or not any data arrived.
        closeRefresh();
        if (data instanceof List) {
            List<BaseExpandListViewModel<G, C>> page = (List<BaseExpandListViewModel<G, C>>) data;
            if (call != 3) {
                mList.clear();
            }
            mList.addAll(page);
            // With getPageNumber 10, a page of 10 sets mHasMore and a later next-page request can
            // follow. A page of 4 clears it and no more pages are asked for.
            mHasMore = page.size() >= getPageNumber();
        } else if (data != null) {
            // The index is capped at the current size: call 5 with 3 groups appends at index 3.
            // Null data only triggers the notify below.
            mList.add(Math.min(call, mList.size()), (BaseExpandListViewModel<G, C>) data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        // Expansion runs after the adapter notify so groups that were just added are opened too,
        // because ExpandableListView starts groups collapsed.
        for (int i = 0; i < mList.size(); i++) {
            expandGroup(i);
        }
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
        // The refresh listener is installed on attach, when the parent is known. Only a direct
        // SwipeRefreshLayout parent is used, and without a list listener the spinner is stopped at
        // once.
        if (getParent() instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) getParent()).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (mOnListOperationListener != null) {
                        // Setting mLoading during a refresh keeps checkLoadMore from also asking
                        // for a next page.
                        mLoading = true;
                        mOnListOperationListener.onRefresh();
                    } else {
                        closeRefresh();
                    }
                }
            });
        }
    }

    private void checkLoadMore(int groupPosition) {
        if (mHasMore && !mLoading && mOnListOperationListener != null && isLastGroup(groupPosition)) {
            mLoading = true;
            // mLoading is set before posting, so the last group being bound again does not request
            // twice. The post moves onLoadMore out of the getGroupView call that triggered it.
            post(new Runnable() {
                @Override
                public void run() {
                    mOnListOperationListener.onLoadMore();
                }
            });
        }
    }

    private class Adapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getChildren(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mList.get(groupPosition).getP();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildren(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions and hasStableIds is false, so ids say nothing about an item
            // across changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            G data = mList.get(groupPosition).getP();
            boolean hasChild = getChildrenCount(groupPosition) > 0;
            // newGroupView only creates the view; setGroupViewData then fills both new and
            // recycled views.
            if (convertView == null) {
                convertView = newGroupView(data, groupPosition, isExpanded, null, parent, hasChild);
            }
            setGroupViewData(data, groupPosition, isExpanded, convertView, parent, hasChild);
            // Binding the last group can ask for the next page.
            checkLoadMore(groupPosition);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            C data = getChildren(groupPosition).get(childPosition);
            if (convertView == null) {
                // isExpand is always passed as true because groups stay open.
                convertView = newChildView(data, groupPosition, childPosition, true, null, parent);
            }
            setChildViewData(data, groupPosition, childPosition, true, convertView, parent);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are selectable so child clicks reach an OnChildClickListener.
            return true;
        }
    }
}
