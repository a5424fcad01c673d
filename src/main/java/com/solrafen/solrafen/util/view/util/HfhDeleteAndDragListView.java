/*
 * Builds each row in createView as a horizontal LinearLayout, with a delete ImageView at child 0
 * and an R.id.content FrameLayout wrapping the subclass's newView. On each bind, initView shows or
 * hides the icon according to mType and hands back the newView view for setViewData to fill.
 * setType switches mode and rebinds the cached rows in place. Row taps in a one-column list and
 * icon taps go to OnOperationListListener.
 */
package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.system.SystemUtil;

/**
 * 可删除列表: each row is [delete icon | R.id.content holding newView]; in edit mode (type 0) the icon
 * is shown and a tap on it reports onDelete, a tap on the row reports onItemClick.
 */
public abstract class HfhDeleteAndDragListView<T> extends HfhListView<T> {
    /**
     * 0 编辑, -1 正常
     */
    private int mType = -1;
    private OnOperationListListener<T> mOnOperationListListener;

    public interface OnOperationListListener<T> {
        void onDelete(T data);

        void onItemClick(T data);
    }

    public HfhDeleteAndDragListView(Context context) {
        super(context);
    }

    public HfhDeleteAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // Replaces the item listener HfhListView.init installed. This runs inside the superclass
        // constructor, before this class's field initializers, so it only reads
        // mOnOperationListListener at click time.
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position includes header views. Positions outside the items, such as
                // headers, are ignored.
                int index = position - getHeaderViewsCount();
                if (mOnOperationListListener != null && index >= 0 && index < getSize()) {
                    mOnOperationListListener.onItemClick(getItem(index));
                }
            }
        });
    }

    public abstract View newView(int position, T data);

    @Override
    public int getItemCount() {
        // 0 means no limit, so every item is shown.
        return 0;
    }

    @Override
    public View createView(int position, T data) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new AbsListView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        ImageView delete = new ImageView(getContext());
        delete.setImageResource(android.R.drawable.ic_delete);
        // 10dp of left padding separates the icon from the row edge.
        int padding = SystemUtil.dipTOpx(10);
        delete.setPadding(padding, 0, 0, 0);
        // The icon starts hidden; setDeleteView shows it in edit mode on each bind.
        delete.setVisibility(View.GONE);
        row.addView(delete, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        FrameLayout content = new FrameLayout(getContext());
        content.setId(R.id.content);
        View view = newView(position, data);
        // The content keeps newView's own height when it set layout params, and wraps otherwise.
        content.addView(view, new FrameLayout.LayoutParams(MATCH_PARENT, view.getLayoutParams() == null
                ? WRAP_CONTENT : view.getLayoutParams().height));
        // Zero width with weight 1 gives the content whatever width the icon leaves.
        row.addView(content, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        return row;
    }

    /**
     * Returns the row content that setViewData fills.
     */
    @Override
    protected View initView(View v, int position, T data) {
        setDeleteView(v, mType, data);
        // Child 0 of the content frame is newView's view, so setViewData fills the subclass view
        // and not the row wrapper.
        return ((ViewGroup) v.findViewById(R.id.content)).getChildAt(0);
    }

    /**
     * 编辑模式显示删除图标
     */
    protected void setDeleteView(View v, int isEditor, final T data) {
        View delete = getDeleteView(v);
        delete.setVisibility(isEditor == 0 ? View.VISIBLE : View.GONE);
        // The listener is set again on each bind, so the tap deletes the item now bound to this
        // cached row.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationListListener != null) {
                    mOnOperationListListener.onDelete(data);
                }
            }
        });
    }

    public View getDeleteView(View v) {
        // Expects a row built by createView, whose child 0 is the delete icon.
        return ((ViewGroup) v).getChildAt(0);
    }

    public void setType(int type) {
        mType = type;
        // notifyDataSetChanged keeps the cached rows and rebinds them, so setType(0) shows every
        // visible icon and -1 hides them.
        notifyDataSetChanged();
    }

    public void setOnPerationListListener(OnOperationListListener<T> l) {
        mOnOperationListListener = l;
    }
}
