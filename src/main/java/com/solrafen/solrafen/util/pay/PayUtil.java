/*
 * Starts a third-party payment through the Heepay plugin. pay() checks that the amount parses as a
 * number, then for WeChat, if the app is installed, requests an order through PayController.
 * onGetOrderSuccess parses the reply into PayModel, joins its token, agent and bill IDs with the
 * pay type into the comma-separated string given to HeepayPlugin.pay, and reports success; an
 * empty reply or a parse error reports failure.
 */
package com.solrafen.solrafen.util.pay;

import com.heepay.plugin.api.HeepayPlugin;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.wxapi.WXEntryActivity;

public class PayUtil {
    public static final String WEI_CHAT_PAY="30";
    public static final String ZHI_FU_BAO_PAY ="22";
    private HfhCommonActivity mActivity;
    private String mPayType=WEI_CHAT_PAY;
    private OnPayListener mOnPayListener;

    public PayUtil(HfhCommonActivity activity){
        this.mActivity=activity;
    }

    public PayUtil pay(String amt, String payType){
        mPayType=payType;
        try{
            // The parse only checks the format: amt is passed on as the original string, and text
            // such as "abc" toasts and returns without notifying the listener.
            Float.parseFloat(amt);
        }catch (Exception e){
            ToastUtil.showFailMessage(R.string.hfh_please_right_money);
            return this;
        }
        initPay(amt,payType);
        return this;
    }

    public PayUtil setOnPayListener(OnPayListener l){
        mOnPayListener =l;
        return this;
    }

    private void initPay(String amt, String payType) {
        if(payType.equals(WEI_CHAT_PAY)) {
            if (WXEntryActivity.isInstanll(mActivity)) {
                new PayController(this,mActivity).sendMessage(R.array.hfh_pay,
                        new String[]{amt, "3", "Huifu", "wechat"});
            }else{
                ToastUtil.showNormalMessage(R.string.hfh_not_install_weichat);
                if(mOnPayListener!=null){
                    mOnPayListener.onFailPay();
                }
            }
        }
    }

    public void onGetOrderSuccess(String result) {
        if(!StringUtil.isEmpty(result)){
            try {
                PayModel model=(PayModel) new MyGson().fromJson(result,PayModel.class);
                // The order is token, agent ID, bill ID and then the type, e.g. ending in ",30"
                // for WeChat.
                String paramStr=model.getToken_id() + "," + model.getAgent_id() + "," + model.getAgent_bill_id() + "," + mPayType;
                HeepayPlugin.pay(mActivity,paramStr);
                if(mOnPayListener!=null){
                    // Success is reported once the plugin has been launched, not when the payment
                    // completes.
                    mOnPayListener.onSuccessPay();
                }
                return;
            }catch (Exception e){
                e.printStackTrace();
                ToastUtil.showFailMessage("支付失败");
            }

        }
        if(mOnPayListener!=null){
            mOnPayListener.onFailPay();
        }

    }
}
