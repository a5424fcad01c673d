/*
 * Shows the pay-method chooser. show() stores the params and requests the user's coin and cash
 * balances; getHbAndMoney, the handler for that reply, opens the window and fills it. The coin and
 * cash rows are enabled only when their balance covers the amount, and the rows shown can be
 * limited to a subset. A click maps the row's tag to a PayManager pay type, passes the params to
 * PayManager.startPay and closes the window.
 */
package com.solrafen.solrafen.util.pay;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.self.UserInfo;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.remind.FloatWindow;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.view.review.manager.YNController;

/**
 * 支付窗口显示
 */
public class PayFloatWindow implements View.OnClickListener{

    /**
     * These are indices into mId, mLine and mPayType, so the three arrays must keep the same
     * order: 0 coins, 1 cash balance, 2 WeChat.
     */
    public static final int PAY_HB=0;
    public static final int PAY_MONEY=1;
    public static final int PAY_WEICHAT=2;
    private PayManager mPayManager;
    private FloatWindow mFloatWindow;
    private int[] canShowPayType;
    private HfhCommonActivity mActivity;
    private View mView;
    private int[] mId={R.id.hbPay,R.id.moneyPay,R.id.weiChatPay};
    private int[] mLine={R.id.line1,R.id.line2,R.id.line3};
    /**
     * Turns a row index into a PayManager pay type, e.g. the WeChat row at index 2 becomes
     * PAY_WEI_CHAT (3).
     */
    private int[] mPayType={PayManager.PAY_HB_BALANCE,PayManager.PAY_MONEY_BALANCE,PayManager.PAY_WEI_CHAT};
    private PayManager.PayParams mPayParams  ;
    private YNController mGetHBAndMoney;

    public PayFloatWindow(HfhCommonActivity activity){
        mActivity=activity;
        mFloatWindow= new FloatWindow(R.layout.alter_pay_view,activity, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
        mPayManager=new PayManager(activity);
        mGetHBAndMoney=new YNController(this,mActivity);
    }

    /**
     * 显示 选择支付框
     * @param payParams 支付参数
     * @param payType 不传时显示所有，传入显示窗口只显示的支付类型
     *                {@link #PAY_HB} {@link #PAY_WEICHAT} {@link #PAY_MONEY}
     */
    public void show(PayManager.PayParams payParams,int... payType){
        mPayParams=payParams;
        // Calling show() with no pay types gives a zero-length array, which getHbAndMoney treats
        // as showing all rows.
        canShowPayType=payType;
        mGetHBAndMoney.setJsonClass(UserInfo.class);
        mGetHBAndMoney.sendMessage(R.array.hfh_get_hb_money);
    }

    public void onFailResult(String msg) {
    }

    public void getHbAndMoney(UserInfo userInfo) {
        mFloatWindow.show();
        // Click listeners and tags are attached only on the first show; each tag is the row's
        // index, which onClick uses to choose the pay type.
        if(mView==null){
            mView=mFloatWindow.getContextView();
            for (int i=0;i<mId.length;i++){
                mView.findViewById(mId[i]).setOnClickListener(this);
                mView.findViewById(mId[i]).setTag(i);
            }
        }
        TextView titleView= (TextView) mView.findViewById(R.id.payTitle);
        TextView hbPayView= (TextView) mView.findViewById(R.id.hbBalance);
        TextView moneyPayView=(TextView) mView.findViewById(R.id.moneyBalance);
        int needAmt= DataUtil.getInt(mPayParams.amt);
        int myHbNum= DataUtil.getInt(userInfo.getHuiCoin());
        // The (int) cast drops any fraction that getMoney returns, so the cash comparison below
        // uses whole units only.
        int myMoneyNum=(int)DataUtil.getMoney(userInfo.getAvailable_money());
        // The title is set only for strategy purchases and coin top-ups; any other buyType leaves
        // the title text unchanged.
        if(mPayParams.buyType==PayManager.BUY_STRATEGY){
            titleView.setText(Html.fromHtml("<html><body>您需要支付<font color=\"#FF0000\">"+mPayParams.amt+"</font>元慧币（<font color= \"#FF0000\">1</font>慧币=<font color=\"#FF0000\">1</font>元）</body></html>"));
        }else if(mPayParams.buyType==PayManager.TOP_UP_HB){
            titleView.setText(Html.fromHtml("<html><body>您需要支付<font color=\"#FF0000\"> "+mPayParams.amt+"</font>元（<font color= \"#FF0000\">1</font>慧币=<font color=\"#FF0000\">1</font>元）</body></html>"));
        }


        // An equal balance counts as enough, e.g. 10 coins for a 10 amount enables the row; a
        // disabled row does not fire onClick.
        if(needAmt<=myHbNum){
            hbPayView.setText(getString(R.string.hfh_balance)+myHbNum+getString(R.string.hfh_hb));
            mView.findViewById(R.id.hbPay).setEnabled(true);
            mView.findViewById(R.id.hbPay).findViewById(R.id.titleName).setEnabled(true);
            mView.findViewById(R.id.hbBalance).setEnabled(true);
        }else{
            // The shortfall text shows the raw coin string from userInfo, not the parsed number.
            hbPayView.setText(getString(R.string.hfh_balance)+userInfo.getHuiCoin()+getString(R.string.hfh_hb)+"("+getString(R.string.hfh_remaining_balance)+")");
            mView.findViewById(R.id.hbPay).setEnabled(false);
            mView.findViewById(R.id.hbPay).findViewById(R.id.titleName).setEnabled(false);
            mView.findViewById(R.id.hbBalance).setEnabled(false);
        }
        if(needAmt<=myMoneyNum){
            moneyPayView.setText(getString(R.string.hfh_balance)+DataUtil.getMoneyString(userInfo.getAvailable_money())+"元");
            mView.findViewById(R.id.moneyBalance).setEnabled(true);
            mView.findViewById(R.id.moneyPay).setEnabled(true);
            mView.findViewById(R.id.moneyPay).findViewById(R.id.titleName).setEnabled(true);
        }else{
            moneyPayView.setText(getString(R.string.hfh_balance)+DataUtil.getMoneyString(userInfo.getAvailable_money())+"元("+getString(R.string.hfh_remaining_balance)+")");
            mView.findViewById(R.id.moneyPay).setEnabled(false);
            mView.findViewById(R.id.moneyPay).findViewById(R.id.titleName).setEnabled(false);
            mView.findViewById(R.id.moneyBalance).setEnabled(false);
        }

        // Null or empty means all three methods; the WeChat row is never disabled by a balance
        // check.
        if(canShowPayType==null || canShowPayType.length==0){
            showPayType(new int[]{PAY_HB,PAY_MONEY,PAY_WEICHAT});
        }else{
            showPayType(canShowPayType);
        }

    }

    /**
     * Every row and divider is hidden first, then only the listed ones are shown; each entry must
     * be 0, 1 or 2 because it indexes mId and mLine.
     */
    private void showPayType(int[] payType) {
        for (int i = 0; i < mId.length; i++) {
            mView.findViewById(mLine[i]).setVisibility(View.GONE);
            mView.findViewById(mId[i]).setVisibility(View.GONE);
        }
        for (int i=0;i<payType.length;i++){
            mView.findViewById(mId[payType[i]]).setVisibility(View.VISIBLE);
            mView.findViewById(mLine[payType[i]]).setVisibility(View.VISIBLE);

        }
    }


    private String getString(int id) {
        return mActivity.getString(id);
    }

    /**
     * The listener is stored in PayManager, which passes it on to strategy purchases and the
     * success dialog.
     */
    public void setOnPayListener(OnPayListener l) {
        if(mPayManager!=null){
            mPayManager.setOnPayListener(l);
        }
    }

    /**
     * Must be forwarded from the host's onResume: PayManager checks the WeChat outcome there and
     * throws on a WeChat pay if it was never called.
     */
    public void onResume() {
        if(mPayManager!=null){
            mPayManager.onResume();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a tag only an error toast appears; the window closes in both cases.
        if(v.getTag()!=null) {
            mPayParams.payType = mPayType[((Integer) v.getTag()).intValue()];
            // startPay throws if these params were already started, so each show() needs a new
            // PayParams.
            mPayManager.startPay(mPayParams);
        }else{
            ToastUtil.showFailMessage(R.string.hfh_data_exception);
        }
        mFloatWindow.close();
    }




}
