package com.solrafen.solrafen.util.http;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 直接发送 xUtils 请求（参数、token 头由调用方设置）
 */
public class Http {

    private HttpUtils mHttpUtils = new HttpUtils();

    public Http() {
    }

    public Http(Context context) {
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        mHttpUtils.send(method, url, params, callBack);
    }
}
