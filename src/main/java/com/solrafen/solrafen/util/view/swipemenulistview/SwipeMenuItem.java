/*
 * Holds the look of one menu item, which SwipeMenuListView turns into a TextView. Nothing is
 * validated, so an item whose width is never set gets zero width.
 */
package com.solrafen.solrafen.util.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项
 */
public class SwipeMenuItem {
    Drawable mBackground;
    int mWidth;
    String mTitle;
    int mTitleColor;
    int mTitleSize;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    /**
     * Width in pixels, used as the item's layout width; the widths of all items add up to the
     * distance the row slides open.
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    /**
     * sp
     */
    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }
}
