/*
 * Turns a NetworkTask into one xUtils request and reports every stage to task.call along with
 * task.backTask. It resolves the URL, adds the saved token header, and adds the keys/values pairs
 * and then each field of the params model. These become query parameters for GET and body
 * parameters otherwise. It then calls visitNetworkStart and sends the request. A response first
 * goes to visitAllNetworkSuccess; if that returns false, the "status" field chooses between
 * success, token failure and failure.
 */
package com.solrafen.solrafen.util.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.data.ClassSetAndGetKeyAndValue;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.model.BackDataModel;

/**
 * 执行一个网络任务：带 token 头发送表单，按返回的 status 分发给 task.call
 */
public class HttpExecute {

    public static final HttpRequest.HttpMethod METHOD_GET = HttpRequest.HttpMethod.GET;

    public void execute(final NetworkTask task) {
        final HttpVisitCallBack call = task.call;
        final BackTask backTask = task.backTask;
        // A null method is treated as POST, since only GET is compared.
        final boolean isGet = task.method == METHOD_GET;
        // 只给了 "do=..&cmd=.." 时加上接口地址
        final String url = StringUtil.isURL(task.url) ? task.url : Constant.getUrl(task.url);
        final RequestParams params = new RequestParams();
        params.addHeader("token", PreferencesUtils.getString("token"));
        // Pairs stop at the shorter array, and if either array is null no pairs are added.
        for (int i = 0; task.keys != null && task.values != null && i < task.keys.length && i < task.values.length; i++) {
            addParam(params, isGet, task.keys[i], task.values[i]);
        }
        if (task.params != null) {
            // 模型的每个字段作为一个参数
            try {
                // Null fields arrive as "", so they are still sent as empty parameters.
                new ClassSetAndGetKeyAndValue(task.params, new ClassSetAndGetKeyAndValue.OnGetCallBack() {
                    @Override
                    public void onCall(String key, String value) {
                        addParam(params, isGet, key, value);
                    }
                }).startRunData();
            } catch (InstantiationException | IllegalAccessException e) {
                // On error the request is still sent with the parameters added so far.
                MyLog.showLog("params error " + e);
            }
        }
        // task.call must be set before execute, because it is used here without a null check.
        call.visitNetworkStart(backTask);
        new HttpUtils().send(isGet ? METHOD_GET : HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                onBack(task, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyLog.showLog("visit fail " + url + " : " + msg);
                call.visitNetworkFail(backTask);
            }

            @Override
            public void onCancelled() {
                call.visitNetworkCancel(backTask);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Percent done, e.g. 50 of 200 bytes gives 25; a total of zero or less reports 0.
                call.visitNetworkProgress(total > 0 ? (int) (current * 100 / total) : 0);
            }
        });
    }

    private static void addParam(RequestParams params, boolean isGet, String key, String value) {
        if (isGet) {
            params.addQueryStringParameter(key, value);
        } else {
            params.addBodyParameter(key, value);
        }
    }

    // {"status":"1","data":..} 成功；"-500" token 失效；其余为失败
    private void onBack(NetworkTask task, String result) {
        MyLog.showLog("visit " + task.url + " : " + result);
        HttpVisitCallBack call = task.call;
        // Returning true means the callback has handled the raw body, and no status parsing
        // happens.
        if (call.visitAllNetworkSuccess(result, task.backTask)) {
            return;
        }
        JSON json = new JSON(result);
        String status = json.getString("status");
        if ("1".equals(status)) {
            // data is passed as text: "" when it is missing, or JSON text when it is an object or
            // array.
            call.visitNetworkSuccess(json.getString("data"), task.backTask);
        } else if ("-500".equals(status)) {
            // The whole task is passed, so the callback has the url, the parameters and the
            // backTask.
            call.visitTokenFailure(task);
        } else if (StringUtil.isEmpty(status)) {
            call.visitNetworkFail(task.backTask);
        } else {
            // Example: {"status":"0","error":{"errmsg":"x"}} gives status "0" and error
            // "{\"errmsg\":\"x\"}".
            BackDataModel model = new BackDataModel();
            model.setStatus(status);
            model.setError(json.getString("error"));
            call.visitNetworkFail(model, task.backTask);
        }
    }

    /**
     * One request description; keys and values are parallel arrays matched by index.
     */
    public static class NetworkTask {
        public String url;
        public String[] keys;
        public String[] values;
        // 字段作为参数发送的模型
        public Object params;
        // 默认 POST
        public HttpRequest.HttpMethod method;
        /**
         * Handed back unchanged to each callback, so the receiver can tell requests apart.
         */
        public BackTask backTask;
        public HttpVisitCallBack call;
    }
}
