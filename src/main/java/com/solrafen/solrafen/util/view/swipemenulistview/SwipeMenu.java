/*
 * Holds one row's menu items in order; SwipeMenuListView reads mItems and lays them out left to
 * right.
 */
package com.solrafen.solrafen.util.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单
 */
public class SwipeMenu {
    List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }
}
