/*
 * Wraps any adapter set on the list in MenuAdapter, which builds each row as a
 * HorizontalScrollView holding the wrapped row at full list width, followed by the menu items, so
 * scrolling sideways reveals the menu on the right. The SwipeMenuCreator builds a fresh menu on
 * every getView call. The widths of that menu's items set how far the row snaps open. Change
 * events from the wrapped adapter are passed on to the list through an observer. Content taps go
 * to the list's normal item click, and menu taps go to OnMenuItemClickListener.
 */
package com.solrafen.solrafen.util.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows slide left to show the menu that the SwipeMenuCreator made for them.
 * A menu tap reports onMenuItemClick; returning false closes the menu.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        mOnMenuItemClickListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter stays null so the list can be cleared. getAdapter then returns the
        // wrapper, or a header wrapper around it, not the adapter given here.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private class MenuAdapter extends BaseAdapter {
        private ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // One observer per wrapper passes the wrapped adapter's change and invalidate events
            // on, so the list redraws when the underlying data changes.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is built on every call, and the wrapped adapter also gets a null
            // convertView, so its row view is created fresh each time.
            final HorizontalScrollView row = new HorizontalScrollView(getContext());
            row.setHorizontalScrollBarEnabled(false);
            LinearLayout layout = new LinearLayout(getContext());
            row.addView(layout);
            final View content = mAdapter.getView(position, null, layout);
            // The content takes the list's full width, so the menu items start just past the
            // visible edge and only appear when the row scrolls.
            layout.addView(content, new LinearLayout.LayoutParams(getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The content's own click listener takes the tap, so it is forwarded as a list
                    // item click, with the position shifted past header views.
                    performItemClick(row, position + getHeaderViewsCount(), getItemId(position));
                }
            });
            final SwipeMenu menu = new SwipeMenu();
            if (mMenuCreator != null) {
                // With no creator the menu stays empty, its width is 0, and the row always snaps
                // back to closed.
                mMenuCreator.create(menu);
            }
            int menuWidth = 0;
            for (int i = 0; i < menu.mItems.size(); i++) {
                SwipeMenuItem item = menu.mItems.get(i);
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setText(item.mTitle);
                textView.setTextColor(item.mTitleColor);
                textView.setTextSize(item.mTitleSize);
                textView.setBackground(item.mBackground);
                final int index = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returning true from the listener keeps the menu open. Returning false,
                        // or having no listener, slides the row back closed.
                        if (mOnMenuItemClickListener == null
                                || !mOnMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            row.smoothScrollTo(0, 0);
                        }
                    }
                });
                layout.addView(textView, new LinearLayout.LayoutParams(item.mWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                menuWidth += item.mWidth;
            }
            final int width = menuWidth;
            // the row snaps open when slid past half the menu, else closed
            row.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // With two items of 100px the width is 200: a release at scrollX 120 snaps
                        // to 200 (open), and one at 80 snaps to 0. Returning true keeps the scroll
                        // view's own release handling (fling) from running, so only this snap
                        // moves the row. Other events return false so dragging still scrolls.
                        row.smoothScrollTo(row.getScrollX() > width / 2 ? width : 0, 0);
                        return true;
                    }
                    return false;
                }
            });
            // ListView requires AbsListView.LayoutParams on the views its adapter returns.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
