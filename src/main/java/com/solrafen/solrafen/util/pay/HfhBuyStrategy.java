/*
 * Buys a strategy set either directly with 慧币 coins or by first exchanging cash balance into coins
 * and then buying. buyStrategy saves the set and category IDs so that the second step can reuse
 * them once exchangeHuicoinSuccess reports true. A successful purchase opens a dialog whose OK
 * button dismisses it and then notifies the OnPayListener. setData reports failure to the listener
 * and toasts the errmsg field parsed from the error text.
 */
package com.solrafen.solrafen.util.pay;

import android.app.AlertDialog;
import android.view.View;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.home.tactics.TacticsChooseStockController;
import com.solrafen.solrafen.controller.self.SelfController;
import com.solrafen.solrafen.model.home.tactics.PayStrategyset;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.model.BackDataModel;
import com.solrafen.solrafen.util.remind.ToastUtil;

/**
 * 用来做策略集支付
 */
public class HfhBuyStrategy implements OnSetDataViewListener {

    /**
     * 策略集购买
     */
    public static final int HB_BUY_STRATEGY = 1;
    /**
     * 余额兑换慧币
     */
    public static final int HB_MOENY_BUY_BALANCE = 2;

    private HfhCommonActivity mActivity;
    private AlertDialog mSuccessDialog;
    private TacticsChooseStockController mTacticsChooseStockController;
    private SelfController mSelfController;
    private String mSetID;
    private String mClassifiedID;
    private OnPayListener mOnPayListener;

    public HfhBuyStrategy(HfhCommonActivity activity){
        this.mActivity=activity;
        // Both controllers get this object as their target; the strategy controller also gets it
        // as its data listener through setData, which is where failures land.
        mTacticsChooseStockController= new TacticsChooseStockController(this,activity);
        mTacticsChooseStockController.setData(this);
        mSelfController=new SelfController(this,activity);
    }

    /**
     * 支付
     * @param setID 购买的策略集id
     * @param classifiedID 购买的策略集分类id
     * @param money 兑换慧币的金额
     * @param buyType 购买 方式 {@link #HB_BUY_STRATEGY} {@link #HB_MOENY_BUY_BALANCE}
     */
    public void buyStrategy(String setID,String classifiedID,String money,int buyType){
        // Saved so a later exchangeHuicoinSuccess can buy the same set; the money value is not
        // saved because it is only needed for the exchange.
        mSetID=setID;
        mClassifiedID=classifiedID;
        if(buyType==HB_BUY_STRATEGY) {
            mTacticsChooseStockController.payStrategyset(setID, classifiedID);
        }else{
            // Any buyType other than HB_BUY_STRATEGY takes this branch, so 2 (and any unknown
            // value) exchanges the money into coins instead of buying.
            mSelfController.exchangeHuicoin(money);
        }
    }

    public void setOnPayListener(OnPayListener l){
        mOnPayListener=l;
    }

    public void payStrategysetSuccess(PayStrategyset payStrategyset) {
        showSuccessDialog();
    }

    public void exchangeHuicoinSuccess(Boolean bol){
        if(bol){
            // The money argument is empty because a direct coin purchase does not read it; on
            // false nothing happens and the listener is not told.
            buyStrategy(mSetID,mClassifiedID,"",HB_BUY_STRATEGY);
        }
    }

    @Override
    public void setData(Object obj) {
        // The listener hears onFailPay for every call, before the payload is checked, even when
        // obj is not a BackDataModel.
        if(mOnPayListener!=null){
            mOnPayListener.onFailPay();
        }
        if(obj instanceof BackDataModel){
            String errMsg=((BackDataModel) obj).getError();
            JSON json=new JSON(errMsg);
            ToastUtil.showFailMessage(json.getString("errmsg"));
        }
    }

    private void showSuccessDialog(){
        if(mSuccessDialog!=null){
            mSuccessDialog.dismiss();
        }
        // Any earlier dialog was dismissed above, so at most one success dialog from this object
        // is on screen.
        mSuccessDialog= new AlertDialog.Builder(mActivity).create();
        mSuccessDialog.show();
        // The content view is set after show(), because show() installs the dialog's own layout
        // and would replace an earlier one.
        mSuccessDialog.getWindow().setContentView(R.layout.dialog_pay_success);
        mSuccessDialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSuccessDialog.dismiss();
                if(mOnPayListener!=null){
                    // Success reaches the listener only when the user presses OK, not when the
                    // purchase result arrives.
                    mOnPayListener.onSuccessPay();
                }
            }
        });
    }
}
