/*
 * Adapts the xUtils RequestCallBack<String> for the app's HTTP layer. It logs the request URL when
 * the call starts and shows a network toast on failure. On success it turns an empty body into a
 * status "-20" JSON and reads "status". A "-500" status starts a re-login with the saved
 * credentials. Any other status is passed to onVisitSuccess, which subclasses override, and
 * exceptions thrown there are caught and shown as a JSON-error toast.
 */
package com.solrafen.solrafen.util.http;

import com.google.gson.Gson;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.login.LoginController;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.UserInfoData;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.model.BackDataModel;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.ContextManager;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class HttpCallBack<T> extends RequestCallBack<String> {


    public HttpCallBack() {
    }

    public HttpCallBack(int rate) {
        super(rate);
    }

    public HttpCallBack(Object userTag) {
        super(userTag);
    }


    public HttpCallBack(int rate, Object userTag) {
        super(rate, userTag);
    }

    @Override
    public Object getUserTag() {
        return super.getUserTag();
    }

    @Override
    public void setUserTag(Object userTag) {
        super.setUserTag(userTag);
    }

    //开始访问
    @Override
    public void onStart() {
        super.onStart();
        MyLog.showLog( "请求路径  =  " + getRequestUrl());
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    //访问中
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    //访问成功回调
    @Override
    public void onSuccessBack(ResponseInfo<String> responseInfo) {
        super.onSuccessBack(responseInfo);
    }

    //访问错误
    @Override
    public void onFailure(HttpException error, String msg) {
        // The base class handler runs first, and then the generic network-failure toast is shown
        // for every failure.
        super.onFailure(error, msg);
        ToastUtil.showFailMessage(R.string.hfh_network_shutdown);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    //访问成功
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // An empty reply is replaced with serialized JSON carrying status "-20", so the parsing
        // below still finds a status and the subclass sees "-20" instead of an empty string.
        if (responseInfo.result == null || responseInfo.result.length() == 0) {//为空的时候输出异常
            ToastUtil.showFailMessage(R.string.hfh_data_exception);
            BackDataModel backDataModel = new BackDataModel();
            backDataModel.setStatus("-20");
            responseInfo.result = new Gson().toJson(backDataModel);
        }
        String status = new JSON(responseInfo.result).getString("status");

        SystemUtil.printlnInfo("获取网络数据:" + responseInfo.result); //打印结果

        // Only "-500" is handled here. Every other status, including "-20" from the empty-body
        // case, goes to onVisitSuccess.
        switch (status){
            case "-500": // token 错误
                visitTokenFailure();
                break;
            default:
                // Exceptions from the subclass's parsing stop here; the error is printed and shown
                // as a toast instead of being passed on to xUtils.
                try {
                    onVisitSuccess(responseInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemUtil.printlnInfo(ContextManager.getContext().getString(R.string.hfh_json_data_exception));
                    ToastUtil.showFailMessage(R.string.hfh_json_data_exception);
                }
        }
    }

    /**
     * Retries login when there is a non-empty user id with a password, or a non-empty WeChat
     * value. This callback is passed to the new LoginController.
     */
    public void visitTokenFailure() {
        LoginController loginController = new LoginController(this, null);
        String userId = UserInfoData.getUserId();
        String pwd = UserInfoData.getPwd();
        String weiChat = UserInfoData.getWeiChat();
        if ((!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(pwd)) || !StringUtil.isEmpty(weiChat)) {
            loginController.login(userId, pwd, weiChat, "0");//使用保存的账号重新登录
        } else {
            ToastUtil.showSuccessMessage(R.string.hfh_please_load);
        }
    }

    /**
     * Shows the same "try again" message whatever the success flag is; the original request is not
     * resent.
     */
    public void onLoginSuccess(Boolean success) {
        ToastUtil.showNormalMessage(R.string.hfh_data_exception_try_again);
    }


    /**
     * Empty by default, so a subclass that does not override it ignores successful replies.
     */
    public void onVisitSuccess(ResponseInfo<String> responseInfo) {

    }

}
