package com.solrafen.solrafen.util.view.util;

import java.util.List;

/**
 * A list that a controller fills page by page.
 * The controller registers itself with setOnListOperationListener: pull-to-refresh asks it for call 2,
 * reaching the end of a full page asks it for call 3 (next page).
 */
public interface FhfOperationListView {

    /**
     * 每页条数
     */
    int getPageNumber();

    /**
     * 当前条数
     */
    int getSize();

    void removes(List<?> list);

    /**
     * A List is one page of a list request: call 1 and 2 replace the rows, 3 appends them.
     * Any other object is one row inserted at index call.
     */
    void addData(Object data, int call);

    void notifyDataSetChanged();

    /**
     * Ends the refresh/load-more state (also after a failed request).
     */
    void closeRefresh();

    void setOnListOperationListener(OnListOperationListener l);

    interface OnListOperationListener {
        /**
         * 下拉刷新 (call 2)
         */
        void onRefresh();

        /**
         * 加载下一页 (call 3)
         */
        void onLoadMore();
    }
}
