/*
 * Shows a fixed panel of market index rows that are updated live from a socket feed and open a
 * detail screen when tapped. SocketUtil is given the Handler and delivers updates as Messages. The
 * handler maps msg.what to a child of the detail container and writes the name, price and change
 * into it, colored from the change. The host forwards onResume and onPause, which are the only
 * calls this view makes on the socket helper.
 */
package com.solrafen.solrafen.view.choosestock;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.ui.stock.StockMechanismDetailActivity;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.socket.SocketUtil;
import com.solrafen.solrafen.util.view.ColorUtil;

public class MarketStockView extends FrameLayout{

    private boolean mIs = true;
    private SocketUtil mSocketUtil;
    private ViewGroup mStockDetailView;
    private ViewGroup mTitleView;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so socket
     * updates are applied to the views on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the 1-based row of the index to update
            if(msg.what >= 1 && msg.what <= mStockDetailView.getChildCount()) {
                ViewGroup viewGroup = (ViewGroup) mStockDetailView.getChildAt(msg.what - 1);
                TextView stockName = viewGroup.findViewById(R.id.stockName);
                TextView stockValue = viewGroup.findViewById(R.id.stockValue);
                TextView stockPrices = viewGroup.findViewById(R.id.stockPrice);
                // An update with an empty diff is dropped entirely, leaving the row's previous
                // name, price and color.
                if(!StringUtil.isEmpty(msg.getData().getString("diff"))) {
                    int color = ColorUtil.colorChoose(msg.getData().getString("diff"));
                    stockName.setTextColor(color);
                    stockValue.setTextColor(color);
                    stockPrices.setTextColor(color);
                    stockName.setText(msg.getData().getString("stockName"));
                    stockPrices.setText(msg.getData().getString("stockPrices"));

                    // Change and change rate share one field, separated by two spaces.
                    stockValue.setText(msg.getData().getString("diff")+"  "+ msg.getData().getString("diffRate"));
                }
            }
        }
    };

    public MarketStockView(Context context) {
        super(context);
        initView();
    }

    public MarketStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // The layout is inflated into this FrameLayout first, so the findViewById calls that
        // follow can find their views.
        LayoutInflater.from(getContext()).inflate(R.layout.view_choose_stock_market_stock,this);
        mStockDetailView = findViewById(R.id.deatilAllLinear);
        mTitleView = findViewById(R.id.OwnChangeTitle);
        // Hides the right-hand caption of the title bar.
        findViewById(R.id.rightName).setVisibility(GONE);
        // The socket helper receives the handler at construction, so its messages land in
        // handleMessage above.
        mSocketUtil = new SocketUtil(mHandler);
        for(int i = 0; i < mStockDetailView.getChildCount(); i++){
            // The loop index is copied into a local so the anonymous listener can capture it as
            // its position field.
            int index = i;
            View view = mStockDetailView.getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                int position = index;

                @Override
                public void onClick(View v) {
                    // open the detail page of the index shown in the clicked row
                    Intent intent = new Intent(getContext(), StockMechanismDetailActivity.class);
                    // Row 0, and any row past 2, opens the default ticker and exchange; rows 1 and
                    // 2 override both.
                    String ticker = "000001", exchange = "XSHG";
                    if(position == 1){
                        ticker = "399001";
                        exchange = "XSHE";
                    }else if(position == 2){
                        ticker = "399006";
                        exchange = "XSHE";
                    }
                    intent.putExtra("ticker",ticker);
                    intent.putExtra("exchange",exchange);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    public void onResume(){
        // These two calls are delegated to the socket helper and must be called by the owning
        // screen.
        mSocketUtil.onResume();
    }

    public void onPause(){
        mSocketUtil.onPause();
    }
}
