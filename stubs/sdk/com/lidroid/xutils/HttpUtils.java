// Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils: one HTTP request per send() on a worker thread
// (HttpURLConnection, form-encoded POST body); the callbacks run on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class HttpUtils {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Calls onStart, then onSuccessBack (reply status 2xx) or onFailure (other status: msg = reply body;
     * no connection: msg = error text), then onFinish.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        // Unlike xUtils, whose send returns an HttpHandler that can cancel the request, this stub
        // returns nothing. A request here can't be cancelled, and onCancelled is never called.
        String query = encode(params.getQueryStringParams());
        final String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        callBack.setRequestUrl(fullUrl);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable reply;
                try {
                    // No connect or read timeout is set on the connection. onLoading is never
                    // called, unlike xUtils, which reports progress while it transfers data.
                    HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                    conn.setRequestMethod(method.name());
                    for (String[] header : params.getHeaders()) {
                        conn.setRequestProperty(header[0], header[1] == null ? "" : header[1]);
                    }
                    if (method == HttpRequest.HttpMethod.POST) {
                        byte[] body = encode(params.getBodyParams()).getBytes("UTF-8");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    final int code = conn.getResponseCode();
                    final String text = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
                    conn.disconnect();
                    if (code >= 200 && code < 300) {
                        reply = new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccessBack(new ResponseInfo<String>(text));
                            }
                        };
                    } else {
                        reply = failure(callBack, new HttpException("HTTP " + code, null), text);
                    }
                } catch (IOException e) {
                    reply = failure(callBack, new HttpException(e.toString(), e), e.toString());
                }
                final Runnable result = reply;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.run();
                        callBack.onFinish();
                    }
                });
            }
        }, "xUtils-http").start();
    }

    private static Runnable failure(final RequestCallBack<String> callBack, final HttpException error, final String msg) {
        return new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        };
    }

    private static String encode(List<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] pair : pairs) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
