/*
 * Handles both sharing a web page to WeChat and WeChat OAuth login, choosing the mode in onCreate
 * from whether the LOAD extra is present. Share launches come through open(activity, title,
 * content, url, type) and send one SendMessageToWX request, with WeChat's answers handed to the
 * Umeng base class. Login launches come through open(activity) and send a SendAuth request; onResp
 * then takes the returned code through getAccessToken and getUserInfo, two chained HTTP GETs,
 * before finishing. Login results are published in the static IS_LOAD, LOAD_INFO and USER_INFO
 * fields, which initData clears, so a caller should reset them before a login and read them after.
 */
package com.solrafen.solrafen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.http.HttpExecute;
import com.solrafen.solrafen.util.http.HttpVisitCallBack;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.share.ShareOrLoad;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    /**
     * Raw JSON body of the access-token response, written by getUserInfo before the user-info
     * request is sent.
     */
    public static String LOAD_INFO = "";

    /**
     * Raw JSON body of the user-info response, set just before the activity finishes on a
     * successful login.
     */
    public static String USER_INFO = "";

    /**
     * Set to true once an authorization code arrives and the token request begins; initData resets
     * it.
     */
    public static boolean IS_LOAD = false;


    private static final String APP_ID = "YOUR_WX_APP_ID";

    private static final String SECRET = "YOUR_WX_APP_SECRET";

    /**
     * Intent extra name whose non-blank value marks a login launch; open(Activity) puts "1" under
     * it.
     */
    private static final String LOAD = "10";

    /**
     * Created in onCreate; every request method uses it, so they must run after onCreate.
     */
    IWXAPI api = null;

    @Override
    public void onCreate(Bundle saveBundle) {

        super.onCreate(saveBundle);

        getIntent().getStringExtra("statue");

        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // Hands any WeChat callback carried by the launching intent to this activity's onReq or
        // onResp.
        api.handleIntent(getIntent(), this);

        if (!api.isWXAppInstalled()) {
            ToastUtil.showFailMessage("没有安装微信");
            finish();
        }
        String id = getIntent().getStringExtra(LOAD);


        // A missing or blank LOAD extra means a share launch; any other value starts login with
        // mIsShare cleared first, so onReq and onResp take their login branches.
        if (id == null || id.trim().length() == 0) {// 说明是分享进来的
            onShare();

        } else {
            // 说明是登录进来的
            mIsShare = false;
            onWeixinLoad(null);

        }

    }

    public boolean mIsNowExit = true;


    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume follows onCreate while WeChat is being opened, so it only records
        // that it ran; a later onResume means the user has come back to this activity.
        if (!mOnlyRun) {
            mOnlyRun = true;
        } else {
            // The timer thread sleeps off the main thread and then checks mIsBack, which onReq or
            // onResp set when WeChat answered.
            if (!mIsShare) {// 说明是登录进来的
                // 等待两秒, 如果两秒内没有从微信那儿返回, 那么就退出.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // finish is posted to the main looper so it runs on the UI thread rather
                        // than on the worker thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!mIsBack) {
                                    finish();
                                }

                            }
                        });
                    }
                }).start();


            }


        }

    }

    /**
     * Set by onReq and onResp in login mode to show that WeChat answered, which stops the
     * two-second timeout from finishing the activity.
     */
    public boolean mIsBack = false;
    /**
     * 第一次 onResume 之后置为 true
     */
    public boolean mOnlyRun = false;

    /**
     * 发起微信登录
     */
    public void onWeixinLoad(View v) {

        // The parameter v is not read; onCreate passes null.
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "carjob_wx_login";
        req.transaction = APP_ID;

        api.sendReq(req);
    }

    public void onShare() {
        api.registerApp(APP_ID);

        Intent intent = getIntent();
        // Each value comes from the extras put by open(activity, title, content, url, type); a
        // missing scene extra falls back to 0.
        String url = intent.getStringExtra(KEY_URL);
        String title = intent.getStringExtra(KEY_TITLE);
        String content = intent.getStringExtra(KEY_CONTENT);
        int type = intent.getIntExtra(KEY_TYPE, 0);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // The thumbnail is taken from the static ShareOrLoad.BITMAP and the field is cleared, so a
        // bitmap is used for one share only.
        msg.setThumbImage(ShareOrLoad.BITMAP);
        ShareOrLoad.BITMAP = null;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type;
        api.sendReq(req);
    }

    /**
     * Extra names shared by the share form of open and by onShare.
     */
    static String KEY_TITLE = "1";

    static String KEY_CONTENT = "2";

    static String KEY_URL = "3";

    static String KEY_TYPE = "4";


    public static void open(Activity activity) {
        Intent intent = new Intent(activity, WXEntryActivity.class);
        // The LOAD extra routes onCreate to login; request code 17 identifies this launch in the
        // caller's onActivityResult.
        intent.putExtra(LOAD, "1");
        activity.startActivityForResult(intent, 17);
    }

    public static void initData() {
        // Clears the static login results so a fresh login's results are not mixed with an earlier
        // one's.
        IS_LOAD = false;
        LOAD_INFO = "";
        USER_INFO = "";
    }

    public static void open(Activity activity, String title, String content,
                            String url, int type) {
        // No LOAD extra is set, so onCreate takes the share path; the activity is started without
        // a request code.
        Intent intent = new Intent(activity, WXEntryActivity.class);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * 为 false 时说明这次启动是登录启动的
     */
    public boolean mIsShare = true;

    @Override
    public void onReq(BaseReq resp) {
        // Share launches hand requests to the Umeng base class; in login mode a request from
        // WeChat is shown as a failure toast and ends the activity.
        if (mIsShare) {
            super.onReq(resp);
        } else {
            ToastUtil.showFailMessage(resp.toString());
            mIsNowExit = false;
            mIsBack = true;
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (mIsShare) {
            super.onResp(resp);
        } else {
            mIsBack = true;
            mIsNowExit = false;
            // Only a successful SendAuth.Resp continues to the token exchange; every listed error
            // code and any other code finishes the activity, while a successful response of
            // another type leaves it open.
            switch (resp.errCode) {

                case BaseResp.ErrCode.ERR_OK:
                    if (resp instanceof SendAuth.Resp) {
                        getAccessToken(((SendAuth.Resp) resp).code);
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_COMM:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                default:
                    finish();
                    break;
            }

        }

    }

    public void getAccessToken(String code) {
        IS_LOAD = true;
        // The host can be overridden with the solrafen.wechat system property, otherwise the
        // public WeChat API host is used; app id, secret and code travel as query parameters of a
        // GET.
        String url = System.getProperty("solrafen.wechat", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid="
                + APP_ID + "&secret=" + SECRET + "&code=" + code + "&grant_type=authorization_code";
        HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
        task.method = HttpExecute.METHOD_GET;
        task.url = url;
        task.call = new HttpVisitCallBack() {
            @Override
            public void visitNetworkStart(BackTask backTask) {

            }

            @Override
            public boolean visitAllNetworkSuccess(Object data, BackTask backTask) {
                // The raw token response body is passed on to start the second request.
                getUserInfo(data.toString(), true);
                return true;
            }

            @Override
            public void visitNetworkSuccess(Object data, BackTask backTask) {

            }

            @Override
            public void visitNetworkProgress(int progress) {

            }

            @Override
            public void visitNetworkFail(BackTask backTask) {
                // Either failure callback closes the activity, leaving IS_LOAD true and LOAD_INFO
                // and USER_INFO as they were.
                finish();
            }

            @Override
            public void visitNetworkFail(Object data, BackTask backTask) {
                finish();
            }

            @Override
            public void visitNetworkCancel(BackTask backTask) {

            }

            @Override
            public void visitTokenFailure(HttpExecute.NetworkTask task) {

            }
        };
        HttpExecute httpExecute = new HttpExecute();
        httpExecute.execute(task);
    }

    /**
     * 获取到 TOKEN
     *
     * @param info
     * @param is
     */
    private void getUserInfo(String info, boolean is) {
        // The token JSON is stored before parsing, so it is kept even if the user-info request
        // later fails.
        LOAD_INFO = info;

        HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
        JSON json = new JSON(info);
        String accessToken = json.getString("access_token");
        String openId = json.getString("openid");
        // The access_token and openid fields of the token response identify the user for the
        // user-info GET, sent to the same overridable host.
        task.url = System.getProperty("solrafen.wechat", "https://api.weixin.qq.com") + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        task.method = HttpExecute.METHOD_GET;
        task.call = new HttpVisitCallBack() {
            @Override
            public void visitNetworkStart(BackTask backTask) {

            }

            @Override
            public boolean visitAllNetworkSuccess(Object data, BackTask backTask) {
                // The user-info body is stored before finish, so the caller can read it once the
                // activity closes.
                USER_INFO = data.toString();
                finish();
                return true;
            }

            @Override
            public void visitNetworkSuccess(Object data, BackTask backTask) {

            }

            @Override
            public void visitNetworkProgress(int progress) {

            }

            @Override
            public void visitNetworkFail(BackTask backTask) {
                // On failure USER_INFO stays as it was, while LOAD_INFO already holds the token
                // response.
                finish();
            }

            @Override
            public void visitNetworkFail(Object data, BackTask backTask) {
                finish();
            }

            @Override
            public void visitNetworkCancel(BackTask backTask) {

            }

            @Override
            public void visitTokenFailure(HttpExecute.NetworkTask task) {

            }
        };
        HttpExecute httpExecute = new HttpExecute();
        httpExecute.execute(task);
    }


    private String buildTransaction(final String type) {
        // Appends the current milliseconds to type, or uses the milliseconds alone when type is
        // null; with type "img" and 12345 ms the result is "img12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    public static boolean isInstanll(Activity activity) {
        // A new IWXAPI instance is created for the check, so it can be called without a running
        // WXEntryActivity.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        if (api.isWXAppInstalled()) {
            return true;
        } else {
            return false;
        }
    }

}
