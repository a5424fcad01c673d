/*
 * Gives fragments the same frame as HfhCommonActivity. onCreateView builds a vertical root with a
 * hidden top bar above an HfhFrameLayout; that layout wraps the subclass's content and shows its
 * progress, empty-data and load-failure states. After building the view, the fragment runs the
 * subclass hooks, each guarded by its own exception type, and every onResume runs onNetwork and
 * then onOtherOperating. The remind-view methods forward to the frame layout and are ignored until
 * onCreateView has created it.
 */
package com.solrafen.solrafen.util.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.solrafen.solrafen.util.exception.YNClickException;
import com.solrafen.solrafen.util.exception.YNCreateViewException;
import com.solrafen.solrafen.util.exception.YNInitDataException;
import com.solrafen.solrafen.util.exception.YNInitTopBarException;
import com.solrafen.solrafen.util.exception.YNInitViewException;
import com.solrafen.solrafen.util.exception.YNSetViewDataException;
import com.solrafen.solrafen.util.interfaces.OnLoadDataProgressListener;
import com.solrafen.solrafen.util.interfaceview.FhfOperationRemindView;
import com.solrafen.solrafen.util.remind.RemindAlertDialog;
import com.solrafen.solrafen.util.view.TopBarView;
import com.solrafen.solrafen.util.view.util.HfhFrameLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment 基类：标题栏（showBarTopView 后显示）+ 内容（外包进度、空数据、加载失败提示），
 * 创建界面时依次调用 initTopBar → initView → setViewData → initData，显示时调用 onNetwork → onOtherOperating
 */
public class BaseFragment extends Fragment implements View.OnClickListener, FhfOperationRemindView,
        HfhCommonActivity.OnErrorReLoadListener {

    /**
     * 布局内容（getViewResource 的布局或 getShowView 的 View）
     */
    protected View mShowView;
    protected HfhFrameLayout mHfhFrameLayout;
    protected TopBarView mBarView;
    private RemindAlertDialog mRemindAlertDialog;
    /**
     * Told of every closeProgressDialog call, even one made before the view exists.
     */
    private OnLoadDataProgressListener mOnLoadDataProgressListener;

    /**
     * 布局资源，0 则使用 getShowView
     */
    public int getViewResource() {
        return 0;
    }

    /**
     * Used only when getViewResource returns 0. A subclass must supply one of the two, because the
     * result is added to the frame layout as the content.
     */
    public View getShowView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        try {
            root.setOrientation(LinearLayout.VERTICAL);
            mBarView = new TopBarView(getActivity());
            mBarView.setVisibility(View.GONE);
            mBarView.setOnBarClickListener(new TopBarView.OnBarClickListener() {
                @Override
                public void onLeftButtonClick(View v) {
                    // The left button finishes the host activity rather than removing only this
                    // fragment.
                    getActivity().finish();
                }

                @Override
                public void onRightButtonClick(View v) {
                    try {
                        onClickRightView(v);
                    } catch (Exception e) {
                        new YNClickException(e).throwException();
                    }
                }
            });
            root.addView(mBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mHfhFrameLayout = new HfhFrameLayout(getActivity());
            mHfhFrameLayout.setOnErrorReLoadListener(this);
            // Inflating against the frame layout with attachToRoot false applies the layout's own
            // params for that parent without adding the view. The next line adds it.
            mShowView = getViewResource() != 0 ? inflater.inflate(getViewResource(), mHfhFrameLayout, false) : getShowView();
            mHfhFrameLayout.addView(mShowView);
            // Height 0 with weight 1 makes the content area take all the height left below the
            // bar.
            root.addView(mHfhFrameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            // Binds the fragment's xUtils-annotated view fields by looking them up in mShowView,
            // so they are set before initTopBar and the later hooks run.
            ViewUtils.inject(this, mShowView);
        } catch (Exception e) {
            new YNCreateViewException(e).throwException();
        }
        // Each hook has its own try, so the exception type handed on names the stage that failed.
        // Here initTopBar runs before initView, the reverse of HfhCommonActivity's order.
        try {
            initTopBar();
        } catch (Exception e) {
            new YNInitTopBarException(e).throwException();
        }
        try {
            initView();
        } catch (Exception e) {
            new YNInitViewException(e).throwException();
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
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first. A subclass that loads data here reloads it
        // each time the fragment returns to the foreground.
        onNetwork();
        onOtherOperating();
    }

    protected void initTopBar() {
    }

    protected void initView() {
    }

    protected void setViewData() {
    }

    protected void initData() {
    }

    /**
     * 显示时加载网络数据
     */
    public void onNetwork() {
    }

    /**
     * 显示时的其他操作
     */
    public void onOtherOperating() {
    }

    /**
     * 加载失败界面被点击，重新加载
     */
    @Override
    public void onErrorReLoad() {
    }

    /**
     * 显示标题栏
     */
    public void showBarTopView() {
        // Only valid after onCreateView, which creates mBarView.
        mBarView.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏右边按钮
     */
    public void onClickRightView(View v) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 切换到子页面
     */
    public void setCurrentItem(int index, boolean smoothScroll) {
    }

    /**
     * 宿主 Activity 转来的 onActivityResult
     */
    public void onFromActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 加载结束（closeProgressDialog）时通知
     */
    public void setOnLoadDataProgressListener(OnLoadDataProgressListener onLoadDataProgressListener) {
        mOnLoadDataProgressListener = onLoadDataProgressListener;
    }

    public View findViewById(int id) {
        // Searches only the content view, so the top bar's views are not found here. It also needs
        // onCreateView to have run.
        return mShowView.findViewById(id);
    }

    public String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    /**
     * 友盟点击统计
     */
    public void addUmengClick(String eventKey) {
        MobclickAgent.onEvent(getActivity(), eventKey);
    }

    /**
     * @param buttons 按钮文字资源，第一个为左边按钮
     * @param title   标题资源，-1 为无标题
     */
    protected void showRemindBox(int[] buttons, int message, int title, int callBackFlag) {
        String[] texts = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            texts[i] = getString(buttons[i]);
        }
        // One dialog is created on first use and reused for every later prompt.
        if (mRemindAlertDialog == null) {
            mRemindAlertDialog = new RemindAlertDialog(getActivity());
        }
        // The flag is stored on the dialog and comes back as type on click, which lets one handler
        // tell several prompts apart.
        mRemindAlertDialog.setType(callBackFlag);
        mRemindAlertDialog.show(texts, title == -1 ? null : getString(title), getString(message), -1,
                new RemindAlertDialog.OnClickListener() {
                    @Override
                    public void onRemindItemClick(int position, int type) {
                        // Only the first button reaches a hook here; clicks at other positions
                        // call nothing in this class.
                        if (position == 0) {
                            onRemindBoxLeftButtonClick(type);
                        }
                    }
                });
    }

    /**
     * 提醒框左边按钮（第一个）
     */
    protected void onRemindBoxLeftButtonClick(int callBackFlag) {
    }

    @Override
    public void showProgressDialog() {
        // The null check ignores calls made before onCreateView has built the layout.
        if (mHfhFrameLayout != null) {
            mHfhFrameLayout.showProgressDialog();
        }
    }

    @Override
    public void closeProgressDialog() {
        if (mHfhFrameLayout != null) {
            mHfhFrameLayout.closeProgressDialog();
        }
        // The listener is notified even when the layout does not exist yet.
        if (mOnLoadDataProgressListener != null) {
            mOnLoadDataProgressListener.onLoadOver();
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

    @Override
    public void showLoadFailDialog() {
        if (mHfhFrameLayout != null) {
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
    public void setOnErrorReLoadListener(HfhCommonActivity.OnErrorReLoadListener onErrorReLoadListener) {
        // Replaces this fragment, which onCreateView set as the reload listener.
        if (mHfhFrameLayout != null) {
            mHfhFrameLayout.setOnErrorReLoadListener(onErrorReLoadListener);
        }
    }
}
