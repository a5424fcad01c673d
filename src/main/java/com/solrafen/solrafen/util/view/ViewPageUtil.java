package com.solrafen.solrafen.util.view;

import android.view.View;

import com.solrafen.solrafen.util.system.SystemUtil;

/**
 * viewpage管理。
 */
public class ViewPageUtil {

    /**
     * The counter is shared by all callers and only grows.
     */
    public static int VIEW_PAGE_ID = 200;

    /**
     * 获取View的id
     * @param view 需要进行判断，但view对象
     * @return id id
     */
    public static int getViewPageId(View view) {
        if (view != null) {
            //获取最后的id不重复的。
            for (int i = 0; i < 100; i++) {
                ++VIEW_PAGE_ID;
                View findView = view.findViewById(VIEW_PAGE_ID);
                if (findView == null) {
                    return VIEW_PAGE_ID;
                }
            }
            SystemUtil.printlnInfo("ViewPage id 没有获取到");
            return VIEW_PAGE_ID;
        } else {
            // Increments first, so the id differs from the last one handed out, e.g. 200 then 201.
            return ++VIEW_PAGE_ID;
        }
    }
}
