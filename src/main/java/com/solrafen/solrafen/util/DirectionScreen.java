/*
 * Reports whether the context's current configuration is landscape. Portrait and any other
 * orientation value give false.
 */
package com.solrafen.solrafen.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * @Description 判断横竖屏
 */
public class DirectionScreen {
    private Context context;

    public DirectionScreen(Context context){
        this.context = context;
    }

    public boolean isScreenChange(){

        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == mConfiguration.ORIENTATION_PORTRAIT) {
            return false;
        }
        // Reached for orientation values that are neither landscape nor portrait, such as
        // undefined.
        return false;
    }
}
