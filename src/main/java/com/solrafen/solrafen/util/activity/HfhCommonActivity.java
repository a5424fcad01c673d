/*
 * Base screen for activities. One of the onCreate overloads builds a vertical root with a
 * TopBarView over an HfhFrameLayout that holds the inflated layout, sets it as the content view,
 * and then runs the subclass hooks, each under its own exception type. Bar clicks, reminder-box
 * buttons and taps on the load-failure view are routed to overridable methods. Progress uses a
 * separate dialog, while the frame layout draws the empty and failure states. Intent helpers read
 * and write the int extra "1".
 */
package com.solrafen.solrafen.util.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.solrafen.solrafen.util.exception.YNClickException;
import com.solrafen.solrafen.util.exception.YNCreateViewException;
import com.solrafen.solrafen.util.exception.YNInitDataException;
import com.solrafen.solrafen.util.exception.YNInitTopBarException;
import com.solrafen.solrafen.util.exception.YNInitViewException;
import com.solrafen.solrafen.util.exception.YNOtherException;
import com.solrafen.solrafen.util.exception.YNSetViewDataException;
import com.solrafen.solrafen.util.interfaceview.FhfOperationRemindView;
import com.solrafen.solrafen.util.remind.FhfProgressDialog;
import com.solrafen.solrafen.util.remind.RemindAlertDialog;
import com.solrafen.solrafen.util.view.TopBarView;
import com.solrafen.solrafen.util.view.util.HfhFrameLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 界面基类：标题栏 + 布局内容（外包进度、空数据、加载失败提示），
 * 创建后依次调用 initIntentSave → initView → initTopBarView → setViewData → initData
 */
public class HfhCommonActivity extends FragmentActivity implements View.OnClickListener, FhfOperationRemindView,
        RemindAlertDialog.OnKeyListener {

    /**
     * 标题栏
     */
    protected TopBarView mBarView;
    /**
     * 布局内容
     */
    protected View mShowView;
    /**
     * Created with the first reminder and reused afterwards, so its key listener is set only once.
     */
    protected RemindAlertDialog mRemindAlertDialog;
    private HfhFrameLayout mHfhFrameLayout;
    private FhfProgressDialog mFhfProgressDialog;

    /**
     * 不带标题栏
     */
    protected void onCreate(Bundle savedInstanceState, int layout) {
        // These are overloads, not overrides, of onCreate(Bundle). A subclass's onCreate(Bundle)
        // must call one of them instead of super.onCreate, because create calls the
        // FragmentActivity onCreate itself. This variant hides the bar.
        create(savedInstanceState, layout, -1, -1, false);
    }

    /**
     * @param title 标题，-1 为无标题
     */
    protected void onCreate(Bundle savedInstanceState, int layout, int title) {
        // A title of -1 still shows the bar and leaves the title text for initTopBarView to set.
        create(savedInstanceState, layout, title, -1, true);
    }

    /**
     * @param rightText 标题栏右边按钮文字
     */
    protected void onCreate(Bundle savedInstanceState, int layout, int title, int rightText) {
        create(savedInstanceState, layout, title, rightText, true);
    }

    private void create(Bundle savedInstanceState, int layout, int title, int rightText, boolean showBar) {
        super.onCreate(savedInstanceState);
        try {
            createView(layout, title, rightText, showBar);
        } catch (Exception e) {
            new YNCreateViewException(e).throwException();
        }
        // Runs after setContentView so the annotated views can be found. It sits outside any try,
        // so its failures propagate unchanged.
        ViewUtils.inject(this);
        try {
            // Intent and saved data are read first, so initView and the later hooks can use them.
            initIntentSave(savedInstanceState);
        } catch (Exception e) {
            new YNOtherException(e).throwException();
        }
        try {
            initView();
        } catch (Exception e) {
            new YNInitViewException(e).throwException();
        }
        try {
            initTopBarView();
        } catch (Exception e) {
            new YNInitTopBarException(e).throwException();
        }
        try {
            setViewData();
        } catch (Exception e) {
            new YNSetViewDataException(e).throwException();
        }
        try {
            initData();
        } catch (Exception e) {
            new YNInitDataException(e).throwException();
        }
    }

    private void createView(int layout, int title, int rightText, boolean showBar) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mBarView = new TopBarView(this);
        // The bar is always created, so mBarView is non-null in every hook even when it is hidden.
        mBarView.setVisibility(showBar ? View.VISIBLE : View.GONE);
        if (title != -1) {
            mBarView.setTitle(title);
        }
        if (rightText != -1) {
            mBarView.setRightTextView(getString(rightText));
        }
        mBarView.setOnBarClickListener(new TopBarView.OnBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                try {
                    // Calls the activity's overridable handler, whose default closes the screen;
                    // any exception it throws becomes a click exception.
                    HfhCommonActivity.this.onLeftButtonClick(v);
                } catch (Exception e) {
                    new YNClickException(e).throwException();
                }
            }

            @Override
            public void onRightButtonClick(View v) {
                try {
                    HfhCommonActivity.this.onRightButtonClick(v);
                } catch (Exception e) {
                    new YNClickException(e).throwException();
                }
            }
        });
        root.addView(mBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHfhFrameLayout = new HfhFrameLayout(this);
        // Inflated against the frame layout without attaching, so its params fit that parent. It
        // is added on the next line.
        mShowView = getLayoutInflater().inflate(layout, mHfhFrameLayout, false);
        mHfhFrameLayout.addView(mShowView);
        mHfhFrameLayout.setOnErrorReLoadListener(new OnErrorReLoadListener() {
            @Override
            public void onErrorReLoad() {
                // A tap on the failure view goes to onReLoadDataFromNetwork, and from there by
                // default to onError. setOnErrorReLoadListener replaces this route.
                onReLoadDataFromNetwork();
            }
        });
        // Weight 1 with height 0 gives the content all the height left below the bar.
        root.addView(mHfhFrameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * 读取 Intent 和保存的数据
     */
    protected void initIntentSave(Bundle savedInstanceState) {
    }

    protected void initTopBarView() {
    }

    protected void initView() {
    }

    protected void setViewData() {
    }

    protected void initData() {
    }

    /**
     * 重新加载数据（加载失败界面被点击），默认交给 onError
     */
    protected void onReLoadDataFromNetwork() {
        // Subclasses may override either method; overriding this one bypasses onError.
        onError();
    }

    /**
     * 出错后重新加载数据
     */
    protected void onError() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 标题栏左边按钮：默认关闭界面
     */
    public void onLeftButtonClick(View v) {
        finish();
    }

    public void onRightButtonClick(View v) {
    }

    /**
     * 提醒框左边按钮（第一个）
     */
    protected void onRemindBoxLeftButtonClick(int callBackFlag) {
    }

    /**
     * 提醒框右边按钮（第二个）
     */
    protected void onRemindBoxRightButtonClick(int callBackFlag) {
    }

    /**
     * 提醒框上的按键
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, int callBackFlag, KeyEvent event) {
        return false;
    }

    /**
     * @param buttons 按钮文字资源
     * @param title   标题资源，-1 为无标题
     */
    protected void showRemindBox(int[] buttons, int message, int title) {
        // Uses callback flag 0.
        showRemindBox(buttons, message, title, 0);
    }

    protected void showRemindBox(int[] buttons, int message, int title, int callBackFlag) {
        String[] texts = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            texts[i] = getString(buttons[i]);
        }
        // Resource ids are resolved to text here, and a title of -1 becomes null.
        remind(texts, getString(message), title == -1 ? null : getString(title), callBackFlag);
    }

    protected void showRemindBox(String[] buttons, String message, String title) {
        // The strings are passed on as given, with flag 0.
        remind(buttons, message, title, 0);
    }

    private void remind(String[] buttons, String message, String title, int callBackFlag) {
        if (mRemindAlertDialog == null) {
            mRemindAlertDialog = new RemindAlertDialog(this);
            mRemindAlertDialog.setOnKeyListener(this);
        }
        // The flag comes back as type on click, so one pair of handlers can tell several prompts
        // apart.
        mRemindAlertDialog.setType(callBackFlag);
        mRemindAlertDialog.show(buttons, title, message, -1, new RemindAlertDialog.OnClickListener() {
            @Override
            public void onRemindItemClick(int position, int type) {
                // Position 0 goes to the left handler and any other position to the right one.
                if (position == 0) {
                    onRemindBoxLeftButtonClick(type);
                } else {
                    onRemindBoxRightButtonClick(type);
                }
            }
        });
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String message) {
        // The dialog is created on first use and reused by later calls.
        if (mFhfProgressDialog == null) {
            mFhfProgressDialog = new FhfProgressDialog(this);
        }
        mFhfProgressDialog.show(message);
    }

    @Override
    public void closeProgressDialog() {
        // Does nothing if no progress dialog has been created yet.
        if (mFhfProgressDialog != null) {
            mFhfProgressDialog.close();
        }
    }

    @Override
    public void showLoadDataNullView() {
        if (mHfhFrameLayout != null) {
            mHfhFrameLayout.showLoadDataNullView();
        }
    }

    @Override
    public void closeLoadDataNullView() {
        if (mHfhFrameLayout != null) {
            mHfhFrameLayout.closeLoadDataNullView();
        }
    }

    /**
     * 是否显示加载失败界面
     */
    public boolean isShowLoadFailDialog() {
        // A subclass returns false to keep the failure view hidden; showLoadFailDialog checks this
        // on every call.
        return true;
    }

    @Override
    public void showLoadFailDialog() {
        if (mHfhFrameLayout != null && isShowLoadFailDialog()) {
            mHfhFrameLayout.showLoadFailDialog();
        }
    }

    @Override
    public void closeLoadFailDialog() {
        if (mHfhFrameLayout != null) {
            mHfhFrameLayout.closeLoadFailDialog();
        }
    }

    @Override
    public void setOnErrorReLoadListener(OnErrorReLoadListener onErrorReLoadListener) {
        if (mHfhFrameLayout != null) {
            mHfhFrameLayout.setOnErrorReLoadListener(onErrorReLoadListener);
        }
    }

    @Override
    public Context getContext() {
        // Lets this activity act as the context for users of FhfOperationRemindView.
        return this;
    }

    /**
     * Intent 参数 "1"
     */
    protected int getKeyType() {
        // Pairs with setIntent. After setIntent(intent, 3), the started activity reads 3, and it
        // reads 0 when the extra is absent.
        return getIntent().getIntExtra("1", 0);
    }

    public String getKeyTitle() {
        // Null when the extra is absent.
        return getIntent().getStringExtra("KEY_TITLE");
    }

    public static void setIntent(Intent intent, int what) {
        intent.putExtra("1", what);
    }

    /**
     * 友盟点击统计
     */
    public void addUmengClickStatistics(String eventKey) {
        MobclickAgent.onEvent(this, eventKey);
    }

    /**
     * 加载失败界面的重新加载
     */
    public interface OnErrorReLoadListener {
        /**
         * Called when the load-failure view is tapped.
         */
        void onErrorReLoad();
    }
}
