/*
 * Binds StrategyStockList rows to item views with stock name, ticker, price, returns, buy and sell
 * theme names, a favourite button and a like counter. Buy and sell sets arrive as JSON array
 * strings; fastjson parses them into stockBuySet items, and each item's setData into names joined
 * into text. Favourite changes go through an OwnChangeStockController given this adapter, whose
 * two Success methods show toasts. Likes post straight to support endpoints. The field s is a text
 * buffer shared by every row and must be empty when each block starts.
 */
package com.solrafen.solrafen.adapter.home.tactics;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.choosestock.OwnChangeStockController;
import com.solrafen.solrafen.model.StrategyStockList;
import com.solrafen.solrafen.model.setData;
import com.solrafen.solrafen.model.stockBuySet;
import com.solrafen.solrafen.util.Dialog;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.Http;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.view.ColorUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class CeLueDetailsAdapter extends BaseAdapter {
	private Context context;
	private List<StrategyStockList> stockList;

	public CeLueDetailsAdapter(Context context, List<StrategyStockList> stockList) {
		this.context = context;
		this.stockList = stockList;
		// The context must be an HfhCommonActivity, or this cast throws ClassCastException.
		ownChangeStockController = new OwnChangeStockController(this, (HfhCommonActivity) context);
	}

	@Override
	public int getCount() {
		return stockList.size();
	}

	@Override
	public Object getItem(int position) {
		return stockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row: theme names first, then prices and colours, then fresh click handlers that
	 * capture this row's position and holder.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Holder pattern: views are looked up once per inflated row and reused through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.touzi_item, null);
			holder = new ViewHolder();
			holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
			holder.tv_ticker = (TextView) convertView.findViewById(R.id.tv_ticker);
			holder.tv_nowPrice = (TextView) convertView.findViewById(R.id.tv_nowPrice);
			holder.tv_oneDayReturn = (TextView) convertView.findViewById(R.id.tv_oneDayReturn);
			holder.tv_fiveDayReturn = (TextView) convertView.findViewById(R.id.tv_fiveDayReturn);
			holder.tv_thirtyDayReturn = (TextView) convertView.findViewById(R.id.tv_thirtyDayReturn);
			holder.tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
			holder.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
			holder.btn_zixuan = (Button) convertView.findViewById(R.id.btn_zixuan);
			holder.tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
			holder.tv_sell = (TextView) convertView.findViewById(R.id.tv_sell);
			holder.tv_today = (TextView) convertView.findViewById(R.id.tv_today);
			holder.tv_upCount = (TextView) convertView.findViewById(R.id.tv_upCount);
			holder.iv_stockUp = (ImageView) convertView.findViewById(R.id.iv_stockUp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//买入主题名称
		if (!stockList.get(position).getStockBuySet().equals("[]")) {
			// Runs only when the buy set is not the literal "[]"; a null buy set throws at the
			// check above.
			List<stockBuySet> stockBuySets = JSON.parseArray(stockList.get(position).getStockBuySet(), stockBuySet.class);
			MyLog.showLog(" List<stockBuySet>  ="+stockList.get(position).getStockBuySet().toString());
			// Names within a set are joined by commas and sets by ";\n"; for example sets [A,B]
			// and [C] give "A,B;\nC".
			for (int j = 0; j < stockBuySets.size(); j++) {
				List<setData> setData = JSON.parseArray(stockBuySets.get(j).getSetData(), setData.class);
				// s is non-empty only after the first set, so no separator comes before it.
				if (!StringUtil.isEmpty(s)) {
					s += ";\n";
				}
				for (int i = 0; i < setData.size(); i++) {
					if (i == setData.size() - 1) {
						s += setData.get(i).getSetName();
					} else {
						s += setData.get(i).getSetName() + ",";
					}
				}
			}
			holder.tv_name1.setText(s);
			holder.tv_name1.setTextColor(Color.parseColor("#E85F39"));
			// Clears the shared buffer so the sell block and later rows start empty.
			s = "";
		} else {
			// Clears text left over from a recycled view.
			holder.tv_name1.setText("");
		}
		//卖出主题名称
		if (stockList.get(position).getStockShellSet() != null) {
			// When the sell set is null neither branch runs, so tv_name2 and tv_sell keep whatever
			// a recycled view last showed.
			if (!stockList.get(position).getStockShellSet().equals("[]")) {
				List<stockBuySet> stockBuySets = JSON.parseArray(stockList.get(position).getStockShellSet(), stockBuySet.class);
				for (int j = 0; j < stockBuySets.size(); j++) {
					List<setData> setData = JSON.parseArray(stockBuySets.get(j).getSetData(), setData.class);
					if (!StringUtil.isEmpty(s)) {
						s += ";\n";
					}
					for (int i = 0; i < setData.size(); i++) {
						if (i == setData.size() - 1) {
							s += setData.get(i).getSetName();
						} else {
							s += setData.get(i).getSetName() + ",";
						}
					}
				}
				holder.tv_name2.setText(s);
				holder.tv_name2.setTextColor(Color.parseColor("#24A509"));
				holder.tv_name2.setVisibility(View.VISIBLE);
				holder.tv_sell.setVisibility(View.VISIBLE);
				s = "";
			} else {
				holder.tv_name2.setVisibility(View.GONE);
				holder.tv_sell.setVisibility(View.GONE);
			}
		}

		holder.tv_description.setText(stockList.get(position).getStockName());
		holder.tv_ticker.setText(stockList.get(position).getTicker());
		holder.tv_nowPrice.setText(stockList.get(position).getNowPrice());
		holder.tv_oneDayReturn.setText(stockList.get(position).getDiffPriceRate());
		holder.tv_upCount.setText(stockList.get(position).getStockUpCount());
		// Five-day return gets a "%" suffix; the one-day return is shown as given.
		holder.tv_fiveDayReturn.setText(stockList.get(position).getFiveDayReturn() + "%");
		int colorInt;
		// Active stocks take a colour from ColorUtil based on the price change; inactive ones get
		// black and dashes in place of values.
		if (stockList.get(position).getActive() == 1) {
			colorInt = ColorUtil.colorChoose(stockList.get(position).getDiffPrice());
		} else {
			colorInt = context.getResources().getColor(com.solrafen.solrafen.R.color.text_black);
			holder.tv_nowPrice.setText("-");
			holder.tv_today.setText("-");
			holder.tv_oneDayReturn.setText("-");
		}
		holder.tv_nowPrice.setTextColor(colorInt);
		holder.tv_today.setTextColor(colorInt);
		holder.tv_oneDayReturn.setTextColor(colorInt);
		// A favourite flag of "1" shows the remove label, any other value the add label.
		if (stockList.get(position).getIsFavorite().equals("1")) {
			holder.btn_zixuan.setText(context.getResources().getString(R.string.remove_zixuan));
		} else {
			holder.btn_zixuan.setText(context.getResources().getString(R.string.add_zixuan));
		}
		holder.tv_upCount.setText(stockList.get(position).getStockUpCount());
		// Both click tags start at 0 for the stock this row now shows.
		holder.btn_zixuan.setTag(0);
		holder.iv_stockUp.setTag(0);
		// Each click flips the tag between 0 and 1 and picks add or remove from the current label
		// text; after either action the label becomes the opposite string, so the next click picks
		// the other action. Without a stored "id" only a toast is shown.
		holder.btn_zixuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int isSelect = Integer.parseInt(holder.btn_zixuan.getTag().toString());
				String id = PreferencesUtils.getString(context, "id", null);
				if (id != null) {
					if (isSelect == 0) {
						holder.btn_zixuan.setTag(1);
						if (holder.btn_zixuan.getText().toString().contains("加入")) {
							addZixuan(position);
							holder.btn_zixuan.setText(context.getResources().getString(R.string.remove_zixuan));
						} else {

							daleteZixuan(position);
							holder.btn_zixuan.setText(context.getResources().getString(R.string.add_zixuan));
						}
					} else {
						holder.btn_zixuan.setTag(0);
						if (holder.btn_zixuan.getText().toString().equals("删除")) {
							daleteZixuan(position);
							holder.btn_zixuan.setText(context.getResources().getString(R.string.add_zixuan));
						} else {
							addZixuan(position);
							holder.btn_zixuan.setText(context.getResources().getString(R.string.remove_zixuan));
						}
					}
				} else {
					ToastUtil.showNormalMessage(R.string.hfh_please_load);
				}
			}
		});
		// isUpStock "0" means not liked: tag 0 adds a like and counts up, tag 1 removes it and
		// counts down; any other value reverses this. For example with "0" and count 5, the first
		// click shows 6 and the second shows 5 again. The counter text must parse as an integer.
		holder.iv_stockUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int isSelect = Integer.parseInt(holder.iv_stockUp.getTag().toString());
				String id = PreferencesUtils.getString(context, "id", null);
				if (id != null) {
					if (stockList.get(position).getIsUpStock().equals("0")) {
						if (isSelect == 0) {
							holder.iv_stockUp.setTag(1);
							addStockUp(position);
							holder.tv_upCount.setText(String.valueOf(Integer.parseInt(holder.tv_upCount.getText().toString()) + 1));
						} else {
							holder.iv_stockUp.setTag(0);
							deltetStockUp(position);
							holder.tv_upCount.setText(String.valueOf(Integer.parseInt(holder.tv_upCount.getText().toString()) - 1));
						}
					} else {
						if (isSelect == 0) {
							holder.iv_stockUp.setTag(1);
							deltetStockUp(position);
							holder.tv_upCount.setText(String.valueOf(Integer.parseInt(holder.tv_upCount.getText().toString()) - 1));
						} else {
							holder.iv_stockUp.setTag(0);
							addStockUp(position);
							holder.tv_upCount.setText(String.valueOf(Integer.parseInt(holder.tv_upCount.getText().toString()) + 1));
						}
					}
				} else {
					ToastUtil.showNormalMessage(R.string.hfh_please_load);
				}
			}
		});
		return convertView;
	}

	//取消点赞
	private void deltetStockUp(int position) {
		// Posts the token header plus ticker and exchange to the remove-support endpoint; the
		// shown count was already changed by the click handler.
		RequestParams params = new RequestParams();
		params.addHeader("token", PreferencesUtils.getString(context, "token"));
		params.addBodyParameter("ticker", stockList.get(position).getTicker());
		params.addBodyParameter("exchange", stockList.get(position).getExchange());
		new Http(context).send(HttpRequest.HttpMethod.POST, new Constant().removeSupport(), params, new HttpCallBack<String>() {
			// status must be numeric; only a value above 0 shows the dialog, and nothing else
			// reacts to the reply.
			@Override
			public void onVisitSuccess(ResponseInfo<String> responseInfo) {
				String status = JSON.parseObject(responseInfo.result).getString("status");
				if (Integer.parseInt(status) > 0) {
					Dialog.showPhotoDialog("提示:点赞取消", context);
				}
			}
		});
	}

	//点赞
	private void addStockUp(int position) {
		// Same request shape as the removal, sent to the add-support endpoint.
		RequestParams params = new RequestParams();
		params.addHeader("token", PreferencesUtils.getString(context, "token"));
		params.addBodyParameter("ticker", stockList.get(position).getTicker());
		params.addBodyParameter("exchange", stockList.get(position).getExchange());
		new Http(context).send(HttpRequest.HttpMethod.POST, new Constant().addSupport(), params, new HttpCallBack<String>() {
			@Override
			public void onVisitSuccess(ResponseInfo<String> responseInfo) {
				String status = JSON.parseObject(responseInfo.result).getString("status");
				if (Integer.parseInt(status) > 0) {
					Dialog.showPhotoDialog("提示:点赞成功", context);
				}
			}
		});
	}

	//删除自选
	private void daleteZixuan(int position) {
		// Stores the row in a field before asking the controller to remove it by ticker and
		// exchange.
		strategyStockList = stockList.get(position);
		ownChangeStockController.removeFavouriteList(strategyStockList.getTicker(), strategyStockList.getExchange());
	}

	//添加自选
	private void addZixuan(int position) {
		// Stores the row in a field before asking the controller to add it by ticker and exchange.
		strategyStockList = stockList.get(position);
		ownChangeStockController.addFavouriteList(strategyStockList.getTicker(), strategyStockList.getExchange());
	}

	/**
	 * Holds one row's views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		TextView tv_description, tv_ticker, tv_today, tv_nowPrice, tv_oneDayReturn, tv_fiveDayReturn, tv_thirtyDayReturn, tv_name1, tv_name2, tv_buy, tv_sell, tv_upCount;
		ImageView iv_stockUp;
		Button btn_zixuan;
	}

	private StrategyStockList strategyStockList;
	/**
	 * Shared between both theme blocks and all rows; each block appends to it and then resets it.
	 */
	private String s = "";
	private OwnChangeStockController ownChangeStockController;

	/**
	 * Shows a toast only when the removal reports true.
	 */
	public void removeFavoriteListSuccess(Boolean isRemove) {
		if (isRemove) {
			ToastUtil.showSuccessMessage(R.string.hfh_delete_success);
		}
	}

	/**
	 * Shows a toast only when the addition reports true.
	 */
	public void addFavoriteListSuccess(Boolean isAdd) {
		if (isAdd) {
			ToastUtil.showSuccessMessage(R.string.hfh_add_success);
		}
	}
}
