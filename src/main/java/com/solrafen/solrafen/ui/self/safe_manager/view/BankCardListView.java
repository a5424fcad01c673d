/*
 * Renders each BankCardInfo as a row inflated from item_self_bank_card_list. createView builds the
 * row, and setViewData fills it with the bank name, card type, card number, a default badge and a
 * logo loaded from the network. The view fields are reassigned on every setViewData call, so they
 * hold only the most recently bound row. onMeasure passes a very large AT_MOST height, letting the
 * view take as much height as its content needs.
 */
package com.solrafen.solrafen.ui.self.safe_manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.self.BankCardInfo;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.myproject.ImageViewNetwork;
import com.solrafen.solrafen.util.myproject.NetworkPhotoTask;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.util.HfhListView;

/**
 * 银行卡列表
 */

public class BankCardListView extends HfhListView<BankCardInfo> {
    private ImageViewNetwork iv_bank_logo;//银行卡图片
    private TextView tv_default_card,tv_bankcard_name,tv_bankcard_type,tv_bankcard_num;

    public BankCardListView(Context context) {
        super(context);
    }

    public BankCardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(int index, BankCardInfo data) {
        return getView(R.layout.item_self_bank_card_list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setViewData(View view, int index, BankCardInfo data) {
        tv_default_card=(TextView)view.findViewById(R.id.tv_default_card);//默认的标识是否显示
        iv_bank_logo=(ImageViewNetwork) view.findViewById(R.id.iv_bank_logo);//银行图标
        tv_bankcard_name=(TextView) view.findViewById(R.id.tv_bankcard_name);//银行名称
        tv_bankcard_type=(TextView) view.findViewById(R.id.tv_bankcard_type);//银行卡类型
        tv_bankcard_num=(TextView) view.findViewById(R.id.tv_bankcard_num);//银行卡号
        MyLog.showLog("data.getIsDefault() ="+data.getIsDefault());
        // Only an isDefault of exactly 1 shows the badge; for any other value, GONE also removes
        // the badge's space from the row.
        if(data.getIsDefault()==1){
            tv_default_card.setVisibility(View.VISIBLE);
        }else{
            tv_default_card.setVisibility(View.GONE);

        }
        tv_bankcard_name.setText(data.getBankName());
        tv_bankcard_type.setText(data.getCardType());
        tv_bankcard_num.setText(data.getCardNum());
        //显示银行卡图片
        NetworkPhotoTask task = NetworkPhotoTask.build();
        // Both sides are set to 60 dp converted to pixels for the current screen.
        task.height = task.width = SystemUtil.dipTOpx(60);
        // The same bank_default drawable serves as the start image and the error image.
        task.errorDrawId = R.drawable.bank_default;
        task.startDrawId = R.drawable.bank_default;
        task.url = data.getLogo();
        iv_bank_logo.setImageParams(task);
    }

    @Override
    public int getItemCount() {
        return 0;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because the top two
        // bits of the int hold the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
