// Stand-in for WeChat itself behind the WeChat SDK IWXAPI: WeChat counts as installed and the app as registered.
// Every request is answered at once with success: sendReq starts the app's <package>.wxapi.WXEntryActivity
// (single top, from the context the api was made with) with the answer in its intent, and handleIntent there
// gives the handler a SendAuth.Resp with a fresh random code, or a SendMessageToWX.Resp, errCode ERR_OK.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

class WXApiStandIn implements IWXAPI {

    private static final String EXTRA_RESP = "_wxapi_resp";

    private static final String EXTRA_TRANSACTION = "_wxapi_transaction";

    private static final String EXTRA_CODE = "_wxapi_code";

    private static final String RESP_AUTH = "auth";

    private static final String RESP_MESSAGE = "message";

    private final Context mContext;

    WXApiStandIn(Context context) {
        mContext = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent intent = new Intent();
        if (req instanceof SendAuth.Req) {
            intent.putExtra(EXTRA_RESP, RESP_AUTH);
            intent.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
        } else if (req instanceof SendMessageToWX.Req) {
            intent.putExtra(EXTRA_RESP, RESP_MESSAGE);
        } else {
            return false;
        }
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        intent.setClassName(mContext, mContext.getPackageName() + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        String type = intent.getStringExtra(EXTRA_RESP);
        BaseResp resp;
        if (RESP_AUTH.equals(type)) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            resp = auth;
        } else if (RESP_MESSAGE.equals(type)) {
            resp = new SendMessageToWX.Resp();
        } else {
            return false;
        }
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
