/*
 * Each of the three screen states has its own show and close method. A
 * HfhCommonActivity.OnErrorReLoadListener can be registered for retries, and getContext exposes
 * the Context behind the view.
 */
package com.solrafen.solrafen.util.interfaceview;

import android.content.Context;

import com.solrafen.solrafen.util.activity.HfhCommonActivity;

/**
 * 通知操作界面接口（进度，失败，为空）
 */
public interface FhfOperationRemindView {

    void showProgressDialog();

    void closeProgressDialog();

    void showLoadDataNullView();

    void closeLoadDataNullView();

    void showLoadFailDialog();

    void closeLoadFailDialog();

    void setOnErrorReLoadListener(HfhCommonActivity.OnErrorReLoadListener onErrorReLoadListener);

    Context getContext();
}
