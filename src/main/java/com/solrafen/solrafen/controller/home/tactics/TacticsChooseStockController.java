/*
 * Drives strategy screens by fetching strategy details and the strategy set through sendMessage,
 * and by paying for a strategy through a new TacticsChooseStockFeedMission on each call.
 * visitSuccess returns the raw strings of the two fetches and a PayStrategyset for the pay reply,
 * while visitFail passes error models to a listener set through setData. Showing progress at
 * request start can be switched off with setIsShowProgress.
 */
package com.solrafen.solrafen.controller.home.tactics;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.feedmission.home.tactics.TacticsChooseStockFeedMission;
import com.solrafen.solrafen.model.home.tactics.PayStrategyset;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.model.BackDataModel;

public class TacticsChooseStockController extends BaseController {
	/**
	 * visitSuccess parses a reply as PayStrategyset only when callInterface equals this value.
	 */
	public final static int STRATEGYSET_PAY = 666;

	public TacticsChooseStockController(HfhCommonActivity activity) {
		super(activity);
	}

	public TacticsChooseStockController(Object methodObj,
			HfhCommonActivity activity) {
		super(methodObj, activity);
	}

	@Override
	public void visitStart(BackTask backTask) {
		// With the flag false, no base visitStart runs for any request from this controller, and
		// it stays that way until the flag is set again.
		if (isShowProgress) {
			super.visitStart(backTask);
		}
	}
	
	private boolean isShowProgress = true;
	public void setIsShowProgress(boolean b){
		isShowProgress = b;
	}

	/**
	 * 开启策略
	 * 
	 * @param strategySetID
	 *            策略ID
	 * @param classifyID
	 *            分类ID
	 */
	public void payStrategyset(String strategySetID, String classifyID) {
		TacticsChooseStockFeedMission mStrategysetFeedMission = new TacticsChooseStockFeedMission(
				this);
		mStrategysetFeedMission.payStrategyset(STRATEGYSET_PAY, strategySetID,
				classifyID);
	}

	public void getStrategyShow(String strategySetID) {
		sendMessage(R.array.hfh_get_Strategy_show, strategySetID);
	}

	public void getStrategyset() {
		sendMessage(R.array.getStrategyset);
	}

	public Object visitSuccess(java.lang.Object object, BackTask backTask) {
		Object o = null;
		if (this.getCall(R.array.hfh_get_Strategy_show, backTask)) {
			o = object.toString();
		} else if (this.getCall(R.array.getStrategyset, backTask)) {
			o = object.toString();
		} else {
			// Replies matching neither resource fall to this switch, where any code other than
			// STRATEGYSET_PAY yields null.
			switch (backTask.callInterface) {
			case STRATEGYSET_PAY:
				o = new MyGson().fromJson(object.toString(),
						PayStrategyset.class);
				break;
			default:
				break;
			}
		}
		return o;
	};

	public Object visitFail(Object obj, BackTask backTask) {
		// Failures of the strategy-show request are ignored; other failures reach the listener
		// only when obj is a BackDataModel, and null is returned either way.
		if(!this.getCall(R.array.hfh_get_Strategy_show, backTask)){
			if(obj instanceof BackDataModel){
				if(mOnSetDataViewListener != null){
					mOnSetDataViewListener.setData(obj);
				}
			}
		}
		return null;
	};

	private OnSetDataViewListener mOnSetDataViewListener;
	public void setData(OnSetDataViewListener setData) {
		this.mOnSetDataViewListener = setData;
	}
}
