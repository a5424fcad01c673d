/*
 * Implements every OnBackListener method with a neutral default, so YNViewRequest sends the click
 * straight on: nothing is intercepted, no dialog is shown, the request gets an empty value array,
 * and results are ignored. Callers subclass it and override only what they need.
 */
package com.solrafen.solrafen.util.view.review.manager;

import android.view.View;

/**
 * OnBackListener 的默认实现：点击后不拦截、参数不检查、不弹确认框、没有参数值，
 * 请求成功或失败时什么都不做。使用时只重写需要的方法。
 */
public class OnYNBackListener implements OnBackListener {

    @Override
    public boolean onItemClick(View v, int position, Object tag) {
        // False lets YNViewRequest go on to the dialog and request.
        return false;
    }

    @Override
    public boolean checkParams() {
        return false;
    }

    @Override
    public Object[] getTitleAndMsgValue() {
        // Null makes YNViewRequest skip the confirm dialog.
        return null;
    }

    @Override
    public String[] getButtonString() {
        return null;
    }

    @Override
    public void onHttpSuccess(View v, int position, Object tag) {
    }

    @Override
    public String[] getHttpValue() {
        // Null becomes an empty value array in YNViewRequest.
        return null;
    }

    @Override
    public void onHttpFail(View v, int position, Object tag) {
    }
}
