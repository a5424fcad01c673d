/*
 * Sends a prebuilt xUtils request through one HttpUtils instance per Http object. The saved token
 * header is added only when the object was built with a Context and the params are non-null, and
 * only if the caller has not set a header named exactly "token".
 */
package com.solrafen.solrafen.util.http;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solrafen.solrafen.util.PreferencesUtils;

/**
 * 直接发送 xUtils 请求（参数由调用方设置；带 context 时和 HttpExecute 一样带上保存的 token 头）
 */
public class Http {

    private HttpUtils mHttpUtils = new HttpUtils();
    private Context mContext;

    public Http() {
    }

    public Http(Context context) {
        mContext = context;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        // Without a Context the request goes out with only the caller's headers.
        if (mContext != null && params != null && !hasHeader(params, "token")) {
            params.addHeader("token", PreferencesUtils.getString(mContext, "token"));
        }
        mHttpUtils.send(method, url, params, callBack);
    }

    private static boolean hasHeader(RequestParams params, String name) {
        for (String[] header : params.getHeaders()) {
            // The match is case-sensitive, so a "Token" header does not count and a second token
            // header is added.
            if (header[0].equals(name)) {
                return true;
            }
        }
        return false;
    }
}
