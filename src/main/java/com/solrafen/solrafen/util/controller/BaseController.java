/*
 * Sends POST requests described by string-array resources and handles their HttpExecute callbacks.
 * Each request carries a BackTask with its code and callback name. On start the controller shows
 * progress. On success it passes the data through visitSuccess and then to a callback found by
 * reflection or to the list view; on failure it shows toasts and the failure view. For paging,
 * mPage persists across requests, and the list view drives refresh and next page through the
 * listener installed at the first load.
 */
package com.solrafen.solrafen.util.controller;

import com.google.gson.JsonParseException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.exception.YNJSONException;
import com.solrafen.solrafen.util.exception.YNOtherException;
import com.solrafen.solrafen.util.exception.YNVisitNetworkSuccessException;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.solrafen.solrafen.util.http.HttpExecute;
import com.solrafen.solrafen.util.http.HttpVisitCallBack;
import com.solrafen.solrafen.util.interfaceview.FhfOperationRemindView;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.model.BackDataModel;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.ContextManager;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 网络请求的控制器：发请求、显示进度/失败/空界面，把结果交给回调方法（反射）或列表。
 * 列表请求码：1 首次加载，2 刷新，3 下一页。
 */
public class BaseController implements HttpVisitCallBack {

    protected static final int PAGE_START = 1;

    protected HfhCommonActivity mActivity;
    protected FhfOperationListView mFhfOperationListView;
    protected FhfOperationRemindView mFhfOperationRemindView;
    protected int mTagApi;
    /**
     * Page of the latest list request. It is set when the request is sent and is the base for the
     * next-page number.
     */
    protected int mPage = PAGE_START;
    protected Object mParams;
    // 回调方法所在的对象，为空时用 mActivity，再为空时用 mFhfOperationRemindView
    private Object mMethodObj;

    public BaseController(HfhCommonActivity activity) {
        this(null, activity, null, null);
    }

    public BaseController(Object methodObj, HfhCommonActivity activity) {
        this(methodObj, activity, null, null);
    }

    public BaseController(HfhCommonActivity activity, FhfOperationListView listView) {
        this(null, activity, null, listView);
    }

    public BaseController(FhfOperationRemindView remindView) {
        this(null, null, remindView, null);
    }

    public BaseController(FhfOperationRemindView remindView, FhfOperationListView listView) {
        this(null, null, remindView, listView);
    }

    public BaseController(FhfOperationRemindView remindView, FhfOperationListView listView, Object methodObj) {
        this(methodObj, null, remindView, listView);
    }

    private BaseController(Object methodObj, HfhCommonActivity activity, FhfOperationRemindView remindView,
                           FhfOperationListView listView) {
        mMethodObj = methodObj;
        mActivity = activity;
        mFhfOperationRemindView = remindView;
        mFhfOperationListView = listView;
        // Runs inside the superclass constructor, so a subclass's initData sees its own fields
        // before their initializers have run.
        initData();
    }

    protected void initData() {
    }

    /**
     * 按请求数组发送：item 0 请求（相对 appapi 或完整地址），item 1 回调方法名，item 2.. 参数名
     */
    public void sendMessage(int arrayId, String... values) {
        // The array id doubles as the request code, which getCall compares later.
        send(arrayId, arrayId, values);
    }

    // 列表请求：callInterface 为列表请求码
    public void sendMessage(int arrayId, int callInterface) {
        // An int second argument selects this overload over the String varargs one, so
        // sendMessage(id, 2) sends a refresh with no values.
        send(arrayId, callInterface);
    }

    private void send(int arrayId, int callInterface, String... values) {
        String[] array = ContextManager.getContext().getResources().getStringArray(arrayId);
        HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
        // HttpExecute 给相对的请求加上接口地址
        task.url = array[0];
        // Keys start at item 2. An array of length 4 gives keys from items 2 and 3, and an array
        // of length 1 gives none.
        task.keys = Arrays.copyOfRange(array, Math.min(2, array.length), array.length);
        task.values = values;
        task.method = HttpRequest.HttpMethod.POST;
        // A one-item array has no callback name, so its results reach no callback method.
        task.backTask = BackTask.build(callInterface, array.length > 1 ? array[1] : null);
        task.call = this;
        new HttpExecute().execute(task);
    }

    // 是否为 sendMessage(arrayId, ...) 发出的请求
    public boolean getCall(int arrayId, BackTask backTask) {
        return backTask != null && backTask.callInterface == arrayId;
    }

    public void getStartListData(Object params) {
        mParams = params;
        // Without a list view, the page size passed on is 0.
        getListInfo(PAGE_START, mFhfOperationListView == null ? 0 : mFhfOperationListView.getPageNumber(), 1);
    }

    // 子类在此发送第 page 页的请求（请求码 callInterface）
    protected void getListInfo(int page, final int pageNumber, int callInterface) {
        mPage = page;
        // The listener is installed only on the first load, and it captures pageNumber at that
        // moment. After page 1 has been requested, onLoadMore asks for page 2 with code 3.
        if (callInterface == 1 && mFhfOperationListView != null) {
            // 开始加载列表的控制器接收列表的刷新（2）和下一页（3）
            mFhfOperationListView.setOnListOperationListener(new FhfOperationListView.OnListOperationListener() {
                @Override
                public void onRefresh() {
                    getListInfo(PAGE_START, pageNumber, 2);
                }

                @Override
                public void onLoadMore() {
                    getListInfo(mPage + 1, pageNumber, 3);
                }
            });
        }
    }

    public boolean isGetList(BackTask backTask) {
        return backTask.callInterface == 1 || backTask.callInterface == 2 || backTask.callInterface == 3;
    }

    // 数据中的 "list" 数组
    protected String getList(String data) {
        return new JSON(data).getString("list");
    }

    // 数据中的 "cate" 数组
    protected String getCate(String data) {
        return new JSON(data).getString("cate");
    }

    public void visitStart(BackTask backTask) {
        // Progress goes to the remind view, or to the activity when there is none; list refresh
        // and next page skip it.
        if (getRemindView() != null && !isListMore(backTask)) {
            getRemindView().showProgressDialog();
        }
    }

    // 返回值交给回调方法或列表
    public Object visitSuccess(Object data, BackTask backTask) {
        // The default passes the response through unchanged. An override can return the parsed
        // result, and a JsonParseException it throws is reported apart from other failures.
        return data;
    }

    // data 为 BackDataModel；非空的返回值交给同一个回调方法
    public Object visitFail(Object data, BackTask backTask) {
        return null;
    }

    // 网络或数据异常
    protected void dealVisitNetworkFail(BackTask backTask) {
        closeProgressDialog();
        ToastUtil.showFailMessage(R.string.hfh_network_shutdown);
        // 刷新或下一页失败时保留已有的列表
        if (getRemindView() != null && !isListMore(backTask)) {
            getRemindView().showLoadFailDialog();
        }
    }

    /**
     * 按名字调用回调对象的方法：有一个参数时传入 value，没有参数时直接调用，找不到时忽略
     */
    protected void invokeMethod(String name, Object value) {
        Object target = methodTarget();
        if (target == null || StringUtil.isEmpty(name)) {
            return;
        }
        Method method = findMethod(target.getClass(), name, value);
        if (method == null) {
            MyLog.showLog("invokeMethod: no " + name + " in " + target.getClass().getName());
            return;
        }
        try {
            // Allows calling private and protected callbacks.
            method.setAccessible(true);
            if (method.getParameterTypes().length == 0) {
                method.invoke(target);
            } else {
                method.invoke(target, value);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unwraps the callback's own exception so it surfaces unchanged; only checked
            // exceptions get wrapped.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            }
            new YNOtherException((Exception) cause).throwException();
        } catch (IllegalAccessException | IllegalArgumentException e) {
            MyLog.showLog("invokeMethod " + name + " : " + e);
        }
    }

    private static Method findMethod(Class<?> cls, String name, Object value) {
        Method noArg = null;
        // Searches the target's class first, then each superclass. A one-parameter method that
        // accepts the value is returned at once, even from a superclass and ahead of a no-argument
        // method in the subclass. Otherwise the first no-argument method found is used. Methods
        // with more parameters are skipped, and within one class the order from getDeclaredMethods
        // is unspecified.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (!m.getName().equals(name) || types.length > 1) {
                    continue;
                }
                if (types.length == 0) {
                    noArg = noArg == null ? m : noArg;
                } else if (value == null ? !types[0].isPrimitive() : boxed(types[0]).isInstance(value)) {
                    return m;
                }
            }
        }
        return noArg;
    }

    private static Class<?> boxed(Class<?> type) {
        // Reads the default element of a one-item array. For int, Array.get(new int[1], 0) is an
        // Integer, giving Integer.class.
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
    }

    // 列表的刷新或下一页（由列表自己显示状态）
    private boolean isListMore(BackTask backTask) {
        // True only for codes 2 and 3, and only when a list view exists.
        return mFhfOperationListView != null && isGetList(backTask) && backTask.callInterface != 1;
    }

    private FhfOperationRemindView getRemindView() {
        // The activity is the fallback when no remind view was given.
        return mFhfOperationRemindView != null ? mFhfOperationRemindView : mActivity;
    }

    private void closeProgressDialog() {
        if (getRemindView() != null) {
            getRemindView().closeProgressDialog();
        }
    }

    // 列表请求结束时结束刷新状态
    private void closeRefresh(BackTask backTask) {
        if (mFhfOperationListView != null && isGetList(backTask)) {
            mFhfOperationListView.closeRefresh();
        }
    }

    // 列表数据：1、2 替换，3 追加；首次加载为空时显示空界面
    private void setListData(Object data, BackTask backTask) {
        mFhfOperationListView.addData(data, backTask.callInterface);
        mFhfOperationListView.notifyDataSetChanged();
        if (getRemindView() == null) {
            return;
        }
        // A refresh (code 2) that returns nothing also shows the empty view, while an empty next
        // page (code 3) only closes it.
        if (backTask.callInterface != 3 && mFhfOperationListView.getSize() == 0) {
            getRemindView().showLoadDataNullView();
        } else {
            getRemindView().closeLoadDataNullView();
        }
    }

    @Override
    public void visitNetworkStart(BackTask backTask) {
        visitStart(backTask);
    }

    @Override
    public void visitNetworkSuccess(Object o, BackTask backTask) {
        // Progress and refresh state are cleared before visitSuccess runs, so they end even when
        // parsing fails.
        closeProgressDialog();
        closeRefresh(backTask);
        Object data;
        try {
            // JsonParseException is caught first because it is a RuntimeException subclass. The
            // second clause takes every other runtime failure of visitSuccess.
            data = visitSuccess(o, backTask);
        } catch (JsonParseException e) {
            // 服务器数据格式与模型不符
            MyLog.showLog("json error " + e);
            new YNJSONException(e).throwException();
            return;
        } catch (RuntimeException e) {
            new YNVisitNetworkSuccessException(e).throwException();
            return;
        }
        // a null result calls no callback (as on failure); a callback that takes no such value leaves the
        // data to the list
        if (data != null && !StringUtil.isEmpty(backTask.methodName) && methodTarget() != null
                && findMethod(methodTarget().getClass(), backTask.methodName, data) != null) {
            invokeMethod(backTask.methodName, data);
        } else if (mFhfOperationListView != null && isGetList(backTask)) {
            setListData(data, backTask);
        }
    }

    private Object methodTarget() {
        return mMethodObj != null ? mMethodObj : mActivity != null ? mActivity : mFhfOperationRemindView;
    }

    @Override
    public void visitNetworkFail(Object o, BackTask backTask) {
        closeProgressDialog();
        closeRefresh(backTask);
        // The server message comes from "errmsg" in the model's error JSON and is shown only when
        // it is non-empty.
        if (backTask.isToast && o instanceof BackDataModel) {
            String msg = new JSON(((BackDataModel) o).getError()).getString("errmsg");
            if (!StringUtil.isEmpty(msg)) {
                ToastUtil.showFailMessage(msg);
            }
        }
        Object data = visitFail(o, backTask);
        if (data != null) {
            // invokeMethod returns without calling anything when the task has no method name.
            invokeMethod(backTask.methodName, data);
        }
    }

    @Override
    public void visitNetworkFail(BackTask backTask) {
        // This path has no server data, so only the generic network toast and the failure view
        // follow.
        closeRefresh(backTask);
        dealVisitNetworkFail(backTask);
    }

    @Override
    public void visitNetworkCancel(BackTask backTask) {
        // Cancelling clears progress and refresh state but shows no toast or failure view.
        closeProgressDialog();
        closeRefresh(backTask);
    }

    @Override
    public void visitNetworkProgress(int progress) {
    }

    @Override
    public boolean visitAllNetworkSuccess(Object backModel, BackTask backTask) {
        return false;
    }

    // token 失效：用保存的账号重新登录
    @Override
    public void visitTokenFailure(HttpExecute.NetworkTask networkTask) {
        // Progress is closed first so it does not stay up while HttpCallBack handles the expired
        // token.
        closeProgressDialog();
        new HttpCallBack<String>().visitTokenFailure();
    }
}
