/*
 * Runs a payment described by PayParams, where buyType chooses what is bought (a coin top-up or a
 * strategy set) and payType chooses how (coins, cash balance or WeChat). Coin and balance strategy
 * purchases go through HfhBuyStrategy, a balance-to-coin top-up goes through
 * SelfController.exchangeHuicoin, and WeChat goes through PayUtil. A WeChat payment is checked
 * when the host resumes: onResume re-reads the balances, and a coin count above the saved value
 * counts as paid, which then completes the strategy purchase or reports the top-up. Each PayParams
 * can be started only once.
 */
package com.solrafen.solrafen.util.pay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.SelfController;
import com.solrafen.solrafen.model.self.UserInfo;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.remind.RemindAlertDialog;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.ContextManager;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.review.manager.YNController;

/**
 * 支付管理类
 */
public class PayManager implements RemindAlertDialog.OnClickListener, OnPayListener {


    /**
     * 充值慧币
     */
    public static final int TOP_UP_HB=1;
    /**
     * 充值余额
     */
    public static final int TOP_UP_BALANCE=2;
    /**
     * 购买策略集
     */
    public static final int BUY_STRATEGY=3;


    /**
     * Values 1 and 2 equal HfhBuyStrategy.HB_BUY_STRATEGY and HB_MOENY_BUY_BALANCE, because
     * buyStrategy forwards payType unchanged as that class's buyType.
     */
    public static final int PAY_HB_BALANCE=1;
    public static final int PAY_MONEY_BALANCE=2;
    public static final int PAY_WEI_CHAT=3;

    private OnPayListener mOnPayListener;
    private HfhBuyStrategy mHfhBuyStrategy;
    private RemindAlertDialog mRemindAlertDialog;
    private HfhCommonActivity mActivity;
    private PayParams mPayParams;
    private AlertDialog mSuccessDialog;
    /**
     * Set by the first onResume; useWeiChatPay refuses to run until then.
     */
    private boolean mIsResume=false;
    /**
     * -1 means no WeChat payment is pending; PAY_WEI_CHAT means onResume should check the
     * balances.
     */
    private int mPayStatus=-1;

    public PayManager(HfhCommonActivity activity){
        mActivity=activity;
    }

    public void startPay(PayParams payParams){
        // The check comes before storing and marking, so reused params throw without replacing the
        // current payment.
        checkUse(payParams);
        this.mPayParams=payParams;
        payParams.use=true;
        if(payParams.buyType==BUY_STRATEGY){
            buyStrategy(payParams);
        }else if(payParams.buyType==TOP_UP_HB){
            topUpHB(payParams);
        }
    }

    private void topUpHB(PayParams payParams) {
        switch (payParams.payType){

            case PAY_MONEY_BALANCE:
                new SelfController(this,mActivity).exchangeHuicoin(payParams.amt);
                break;
            case PAY_WEI_CHAT:
                useWeiChatPay();
                break;
            default:break;
        }
    }

    /**
     * 设置支付监听
     * @param l 监听器
     */
    public void setOnPayListener(OnPayListener l){
        mOnPayListener=l;
    }

    /**
     * 购买策略集
     * @param payParams
     */
    void buyStrategy(PayParams payParams){
        switch (payParams.payType){
            case PAY_HB_BALANCE:
            case PAY_MONEY_BALANCE:
                // With PAY_HB_BALANCE the set is bought with coins; with PAY_MONEY_BALANCE amt is
                // first exchanged into coins and the purchase follows.
                getHfhBuyStrategy().buyStrategy(payParams.setID,payParams.classifiedID,payParams.amt,payParams.payType);
                // getHfhBuyStrategy on the line above created the instance, so the field is not
                // null here.
                mHfhBuyStrategy.setOnPayListener(mOnPayListener);
                break;
            case PAY_WEI_CHAT:
                useWeiChatPay();
                break;
            default:break;
        }
    }

    public void exchangeHuicoinSuccess(Boolean bol) {
        // On false nothing is shown and the listener is not notified.
        if(bol) {
            showSuccessDialog("兑换慧币成功！");
        }
    }

    private void showSuccessDialog(String msg){
        if(mSuccessDialog!=null){
            mSuccessDialog.dismiss();
        }
        mSuccessDialog= new AlertDialog.Builder(mActivity).create();
        mSuccessDialog.show();
        mSuccessDialog.getWindow().setContentView(R.layout.dialog_pay_success);
        TextView textView=(TextView) mSuccessDialog.getWindow().findViewById(R.id.msg);
        mSuccessDialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSuccessDialog.dismiss();
                if(mOnPayListener!=null){
                    mOnPayListener.onSuccessPay();
                }
            }
        });
        textView.setText(msg);
    }

    public void onResume() {
        mIsResume=true;
        // Runs only for a pending WeChat strategy purchase or top-up; the status is reset first so
        // a later resume does not check again.
        if(isTopUpHB() && mPayStatus==PAY_WEI_CHAT){
            mPayStatus=-1;
            YNController  mGetHBAndMoney = new YNController(this,mActivity);
            mGetHBAndMoney.setJsonClass(UserInfo.class);
            mGetHBAndMoney.sendMessage(R.array.hfh_get_hb_money);
        }
    }


    /**
     * A coin balance above the value last saved under "huiCoin" counts as paid, e.g. old 50 and
     * new 80; an equal or lower count shows the failure box.
     */
    public void getHbAndMoney(UserInfo userInfo) {
        if(userInfo==null){
            ToastUtil.showNormalMessage(R.string.hfh_data_exception);
        }else {
            // Read before the new value is written below, so the comparison is against the balance
            // from before this payment.
            int oldHbNum= DataUtil.getInt(PreferencesUtils.getString("huiCoin"));
            int newHbNum= DataUtil.getInt(userInfo.getHuiCoin());
            if(!StringUtil.isEmpty(userInfo.getAvailable_money())) {
                PreferencesUtils.putString(ContextManager.getContext(), "avabileMoney", userInfo.getAvailable_money());
            }
            if(!StringUtil.isEmpty(userInfo.getHuiCoin())){
                PreferencesUtils.putString(ContextManager.getContext(), "huiCoin", userInfo.getHuiCoin());
            }
            SystemUtil.printlnInfo("new = "+newHbNum+"  old = "+oldHbNum);
            if (newHbNum > oldHbNum) {
                if (mPayParams.buyType==BUY_STRATEGY) {
                    // After a WeChat payment the strategy purchase goes on with coins, using the
                    // IDs kept in mPayParams.
                    getHfhBuyStrategy().buyStrategy(mPayParams.setID, mPayParams.classifiedID, "", HfhBuyStrategy.HB_BUY_STRATEGY);
                    getHfhBuyStrategy().setOnPayListener(mOnPayListener);
                }else if(mPayParams.buyType==TOP_UP_HB){
                    if(mOnPayListener !=null){
                        mOnPayListener.onSuccessPay();
                    }
                }
            }else{
                showRemindBox(new String[]{"我知道了"},"哎呀,购买失败!您出现的原因可能是:未成功支付!","提示",-1,-1);
            }
        }
    }

    void useWeiChatPay(){
        // Throws if onResume was never forwarded, before the status is set, so nothing is left
        // pending.
        checkParam();
        mPayStatus=PAY_WEI_CHAT;
        // This manager is PayUtil's listener: onFailPay clears the pending status and onSuccessPay
        // does nothing, so the outcome is decided in onResume.
        new PayUtil(mActivity).setOnPayListener(this).pay(mPayParams.amt,PayUtil.WEI_CHAT_PAY);
    }

    protected void showRemindBox(String[] button,String message,String title,int icon,int type){
        // Nothing is shown if the activity is missing or finishing; the dialog is built once and
        // reused, and a failure while showing is only printed.
        if(mActivity!=null && !mActivity.isFinishing()){
            if(mRemindAlertDialog==null){
                mRemindAlertDialog=new RemindAlertDialog(mActivity);
                mRemindAlertDialog.setOnKeyListener(mActivity);
            }
            mRemindAlertDialog.setType(type);
            try {
                mRemindAlertDialog.show(button,title,message,icon,this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    boolean isTopUpHB(){
        // False when no payment has started; true only for a WeChat payment for a strategy set or
        // a coin top-up.
        return mPayParams!=null? (mPayParams.payType==PAY_WEI_CHAT && (mPayParams.buyType==BUY_STRATEGY || mPayParams.buyType==TOP_UP_HB)) :false;
    }

    @Override
    public void onRemindItemClick(int position, int type) {

    }

    /**
     * Created on first use and kept, so one HfhBuyStrategy with its saved IDs and dialog serves
     * every purchase from this manager.
     */
    HfhBuyStrategy getHfhBuyStrategy(){
        if(mHfhBuyStrategy==null){
            mHfhBuyStrategy = new HfhBuyStrategy(mActivity);
        }
        return mHfhBuyStrategy;
    }

    private void checkUse(PayParams payParams){
        if(payParams.use){
            throw  new NullPointerException("PayParams have use");
        }
    }

    private void checkParam(){
        if(!mIsResume){
            throw new NullPointerException("you not add PayManager.onResume() to activity or fragment onResume() for third pay");
        }
    }

    public static class PayParams{
        /**
         * Package-private and set only by startPay, so callers cannot reuse params; the defaults
         * are a strategy purchase with coins for an amount of "0".
         */
        boolean use=false;
        public int buyType=PayManager.BUY_STRATEGY;
        public int payType=PayManager.PAY_HB_BALANCE;
        public String amt="0";
        public String setID;
        public String classifiedID;
    }

    @Override
    public void onSuccessPay() {
    }

    @Override
    public void onFailPay() {
        mPayStatus=-1;
    }


}
