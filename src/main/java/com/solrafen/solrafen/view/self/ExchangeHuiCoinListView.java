/*
 * Lays out CashHuiCoin items as 35 dp rows showing each item's name, with a column count of two,
 * and passes a tapped item to the inherited mOnItemClickListener. setViewData binds each row and
 * attaches a new click listener that keeps that row's own item.
 */
package com.solrafen.solrafen.view.self;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.self.CashHuiCoin;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.util.HfhListView;

@Deprecated
public class ExchangeHuiCoinListView extends HfhListView<CashHuiCoin> {

    /**
     * Overwritten on every setViewData call, so it only holds the text view of the row bound most
     * recently.
     */
    private TextView tv_name;

    public ExchangeHuiCoinListView(Context context) {
        super(context);
    }

    public ExchangeHuiCoinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExchangeHuiCoinListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createView(int position, CashHuiCoin data) {

        return getView(R.layout.item_exchange_hui_coin, MATCH_PARENT, SystemUtil.dipTOpx(35));
    }

    @Override
    public void setViewData(View convertView, int position, CashHuiCoin data) {

        tv_name = (TextView) convertView.findViewById(R.id.tv_name);

        String name = data.getName();
        // An empty name clears the text explicitly, so a reused row does not keep the name of the
        // item it showed before.
        if (!StringUtil.isEmpty(name)) {
            tv_name.setText(name);
        } else {
            tv_name.setText("");
        }

        // An anonymous listener cannot take constructor arguments, so setCashHuiCoin stores the
        // item and returns the listener itself for chaining; each bind replaces the row's previous
        // listener.
        convertView.setOnClickListener(new OnClickListener() {

            CashHuiCoin data_;

            public OnClickListener setCashHuiCoin(CashHuiCoin data) {
                data_ = data;
                return this;
            }

            @Override
            public void onClick(View v) {

                // A tap is ignored when no item listener has been set.
                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onItemClick(data_);
                }

            }
        }.setCashHuiCoin(data));

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public boolean isShowAllView() {

        // Overrides the base flag with true; what it controls is defined in HfhListView.
        return true;
    }


    @Override
    public int getColumn() {
        // Reports a column count of 2 to HfhListView.
        return 2;
    }

}
