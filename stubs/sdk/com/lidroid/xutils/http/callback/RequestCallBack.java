// Stand-in for the (forked) xUtils 2 (com.lidroid.xutils) RequestCallBack: the callbacks HttpUtils.send runs on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    private Object mUserTag;

    private String mRequestUrl;

    public RequestCallBack() {
    }

    /** rate: the progress interval; this stand-in reports no progress. */
    public RequestCallBack(int rate) {
    }

    public RequestCallBack(Object userTag) {
        mUserTag = userTag;
    }

    public RequestCallBack(int rate, Object userTag) {
        mUserTag = userTag;
    }

    public Object getUserTag() {
        return mUserTag;
    }

    public void setUserTag(Object userTag) {
        mUserTag = userTag;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
    }

    public void onStart() {
    }

    public void onCancelled() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    /** Called by HttpUtils with the reply; hands it on to onSuccess. */
    public void onSuccessBack(ResponseInfo<T> responseInfo) {
        onSuccess(responseInfo);
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public void onFailure(HttpException error, String msg) {
    }

    /** Called after onSuccessBack or onFailure. */
    public void onFinish() {
    }
}
