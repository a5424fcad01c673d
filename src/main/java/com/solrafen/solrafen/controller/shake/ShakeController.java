/*
 * Drives the shake screen: getListInfo asks ShakeFeedMission for a list of stocks, and ownChange
 * flips one stock's favourite state by sending the add or remove favourite URL. Both replies
 * arrive in visitSuccess, which branches on the BackTask's callInterface: code 1 parses the stock
 * list and starts the activity's animation, while ON_VISIT_OWN_CHANGE applies the pending
 * selection. ownChange keeps the model and its target value in fields so visitSuccess can apply
 * them once the reply comes back, and a second ownChange before that reply overwrites them.
 */
package com.solrafen.solrafen.controller.shake;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.feedmission.home.shake.ShakeFeedMission;
import com.solrafen.solrafen.model.home.shake.ShakeStokeModel;
import com.solrafen.solrafen.ui.home.shake.ShakeActivity;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

import java.lang.reflect.Type;
import java.util.List;

public class ShakeController extends BaseController {
	
	/**
	 * Stock whose favourite toggle is waiting for a reply; set in ownChange and updated in
	 * visitSuccess.
	 */
	private ShakeStokeModel mShakeStokeModel;
	
	/**
	 * Code used both to send the favourite toggle request and to recognise its reply in
	 * visitSuccess.
	 */
	public static final int ON_VISIT_OWN_CHANGE						= 5;
	
	private OnSetDataViewListener mOnSetDataViewListener;
	
	/**
	 * Value isSelected takes once the toggle succeeds: "1" after an add, "0" after a remove.
	 */
	private String mValue = "0";
	
	public ShakeController(HfhCommonActivity activity, FhfOperationListView fhfOperationListView) {
		super(activity, fhfOperationListView);
	}
	
	/**
	 * The listener is told the new selection value after each successful toggle; with the
	 * two-argument constructor it stays null and that step is skipped.
	 */
	public ShakeController(HfhCommonActivity activity, FhfOperationListView fhfOperationListView, OnSetDataViewListener onSetDataViewListener) {
		this(activity, fhfOperationListView);
		this.mOnSetDataViewListener				= onSetDataViewListener;
	}

	@Override
	protected void getListInfo(final int pageNumber, final int count, int callInterface) {
		super.getListInfo(pageNumber, count, callInterface);
		// The request carries the caller's callInterface, and visitSuccess parses a stock list
		// only when that code is 1.
		new ShakeFeedMission(this).onShake(callInterface);
	}
	
	public void ownChange(final ShakeStokeModel shakeStokeModel) {
		this.mShakeStokeModel = shakeStokeModel;
		// Example: isSelected "0" gives mValue "1" and an add request; any other value, such as
		// "1", gives "0" and a remove request.
		mValue = shakeStokeModel.getIsSelected().equals("0") ? "1" : "0";
		if (shakeStokeModel.getIsSelected().equals("0")) {
			new ShakeFeedMission(this).ownChange(ON_VISIT_OWN_CHANGE, shakeStokeModel.getExchange(), shakeStokeModel.getStockID(), new Constant().addFavoriteList());
		} else {
			new ShakeFeedMission(this).ownChange(ON_VISIT_OWN_CHANGE, shakeStokeModel.getExchange(), shakeStokeModel.getStockID(), new Constant().removeFavoriteList());
		}
	}
	
	@Override
	public Object visitSuccess(Object object, BackTask backTask) {
		
		List<ShakeStokeModel> shakeStokeModels = null;
		// A null or empty reply returns null and leaves the screen and the pending toggle
		// untouched.
		if (object == null || object.toString().length() == 0) {
			return shakeStokeModels;
		}
		
		if (backTask.callInterface == 1) {
			
			JSON json = new JSON(object.toString());
			// The reply holds "dapan5days", "date" and "stocks"; the one dapan5days string is
			// copied into every parsed stock.
			String dapan5days = json.getString("dapan5days");
			String date = json.getString("date");
			String stokes = json.getString("stocks");
			Type type = new TypeToken<List<ShakeStokeModel>>() {}.getType();
			shakeStokeModels = new Gson().fromJson(stokes, type);
			
			// Gson can return null here, so count falls to 0, the loop is skipped and the
			// animation is started with 0.
			int count = shakeStokeModels == null ? 0 : shakeStokeModels.size();
			for (int i = 0; i < count; i++) {
				shakeStokeModels.get(i).setAll5days(dapan5days);
			}
			
			// The reply's date is handed to invokeMethod under the name setDataTime, and the cast
			// that follows needs the controller to have been built with a ShakeActivity.
			invokeMethod("setDataTime", date);
			((ShakeActivity) mActivity).startAnimation(count);
			
		} else if (backTask.callInterface == ShakeController.ON_VISIT_OWN_CHANGE) {
			// The stored model changes only after the server has answered, so a failed request
			// leaves its old state.
			if (null != mShakeStokeModel) {
				mShakeStokeModel.setIsSelected(mValue);
			}
			if (null != mOnSetDataViewListener) {
				mOnSetDataViewListener.setData(mValue);
			}
			// Redraws the list so the changed selection shows.
			mFhfOperationListView.notifyDataSetChanged();
		}
		
		// Returns the parsed list for code 1 and null for a toggle reply.
		return shakeStokeModels;
	}

	@Override
	public Object visitFail(Object object, BackTask backTask) {
		// Every failure yields an empty string, whatever the callInterface.
		return "";
	}
	
	
	/**
	 * 处理网络连接失败后的结果，不同的Controller可以重写该方法
	 * @param backTask
	 */
	@Override
	protected void dealVisitNetworkFail(BackTask backTask) {
		// A network failure only closes the progress dialog; the pending toggle fields keep their
		// values.
		mActivity.closeProgressDialog();
	}
}
