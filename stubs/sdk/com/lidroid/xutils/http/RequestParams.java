// Stand-in for xUtils 2 (com.lidroid.xutils) RequestParams: headers, query and form body of one request.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> mHeaders = new ArrayList<String[]>();
    private final List<String[]> mQueryParams = new ArrayList<String[]>();
    private final List<String[]> mBodyParams = new ArrayList<String[]>();

    public void addHeader(String name, String value) {
        mHeaders.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        mQueryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        mBodyParams.add(new String[]{name, value});
    }

    /** Pairs {name, value} in the order added. */
    public List<String[]> getHeaders() {
        return mHeaders;
    }

    public List<String[]> getQueryStringParams() {
        return mQueryParams;
    }

    public List<String[]> getBodyParams() {
        return mBodyParams;
    }
}
