/*
 * BaseController for YN requests. On success, it returns the data parsed into mJsonClass when one
 * is set, or else BaseController's result. On failure, it passes an error message to the method
 * named onFailResult: the server's errmsg, an empty string, or the network-failure text.
 */
package com.solrafen.solrafen.util.view.review.manager;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.model.BackDataModel;
import com.solrafen.solrafen.util.system.ContextManager;

/**
 * 按请求数组发送的控制器：成功时数据（设置了 JsonClass 时先解析成该类）交给数组中的回调方法，
 * 失败时调用 onFailResult(String 错误信息)
 */
public class YNController extends BaseController {

    /**
     * Null by default, so success results come from BaseController unchanged.
     */
    private Class<?> mJsonClass;

    public YNController(HfhCommonActivity activity) {
        super(activity);
    }

    public YNController(Object methodObj, HfhCommonActivity activity) {
        super(methodObj, activity);
    }

    public void setJsonClass(Class<?> jsonClass) {
        mJsonClass = jsonClass;
    }

    @Override
    public Object visitSuccess(Object data, BackTask backTask) {
        if (mJsonClass != null) {
            // Parses the data's text with MyGson and returns it without calling
            // super.visitSuccess, so BaseController's own success handling is skipped.
            return new MyGson().fromJson(data.toString(), mJsonClass);
        }
        return super.visitSuccess(data, backTask);
    }

    @Override
    public Object visitFail(Object data, BackTask backTask) {
        // The message is the errmsg field of the BackDataModel's error JSON; any other data gives
        // an empty message.
        String msg = data instanceof BackDataModel ? new JSON(((BackDataModel) data).getError()).getString("errmsg") : "";
        invokeMethod("onFailResult", msg);
        return null;
    }

    @Override
    protected void dealVisitNetworkFail(BackTask backTask) {
        // BaseController's handling runs first; then onFailResult gets the network-failure string.
        super.dealVisitNetworkFail(backTask);
        invokeMethod("onFailResult", ContextManager.getString(R.string.hfh_network_shutdown));
    }
}
