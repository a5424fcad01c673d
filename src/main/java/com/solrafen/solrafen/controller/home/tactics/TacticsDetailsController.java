/*
 * Loads a paged strategy stock list, either by strategy id and type or as a smart list built from
 * para, zhineng and rate, and also handles add and remove "seen" marks and a help link. The
 * request methods store their parameters in fields and then call getListInfo, which reads them
 * back; the tag field decides which list request goes out, so later page loads reuse the same
 * kind. visitSuccess sorts replies by callInterface into booleans, a URL string or a parsed list.
 */
package com.solrafen.solrafen.controller.home.tactics;

import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.feedmission.home.tactics.TacticsDetailsFeedMission;
import com.solrafen.solrafen.model.StrategyStockList;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.interfaces.OnSetDataViewListener;
import com.solrafen.solrafen.util.interfaceview.FhfOperationRemindView;
import com.solrafen.solrafen.util.log.MyLog;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 策略详情
 * 
 */
public class TacticsDetailsController extends BaseController {
	private final int ADD_SEE = 10;
	private final int REMOVE_SEE = 11;
	private final int TACTICS_HELP = 6666;

	/**
	 * Created in initData and used only by removeSee; the other requests build their own
	 * TacticsDetailsFeedMission.
	 */
	private TacticsDetailsFeedMission mTacticsDetails;

	private String mType;
	private String mStrategyID;

	/**
	 * Set only by the constructor that takes an activity, and only when that activity implements
	 * the interface; otherwise it stays null.
	 */
	private OnSetDataViewListener mOnSetDataViewListener;


	public TacticsDetailsController(HfhCommonActivity activity,
			FhfOperationListView list) {
		super(activity, list);
		if(activity instanceof OnSetDataViewListener){
			mOnSetDataViewListener = (OnSetDataViewListener)activity;
		}
	}

	public TacticsDetailsController(FhfOperationRemindView hfhFrameLayout,
			FhfOperationListView list, Object methodObj) {
		super(hfhFrameLayout, list, methodObj);
	}

	public TacticsDetailsController(Object methodObj, HfhCommonActivity activity) {
		super(methodObj, activity);
	}

	@Override
	protected void initData() {
		super.initData();
		mTacticsDetails = new TacticsDetailsFeedMission(this);
	}

	/**
	 * 获取详情列表
	 * 
	 * @param id
	 *            策略id
	 * @param type
	 *            为空时默认为"1"
	 */
	public void getTacticsList(String id, String type) {
		this.mStrategyID = id;
		this.mType = type;
		// Null, empty or the literal text "null" all fall back to "1", so a type of "null" is sent
		// as "1".
		if (mType == null || mType.length() == 0 || "null".equals(mType)) {
			mType = "1";
		}
		getListInfo(1, mFhfOperationListView.getPageNumber(), 1);
	}

	private String para;
	private String zhineng;
	private String mRate;
	/**
	 * 0 selects the id-based list and 2 the smart list; only getSmartTacticsList changes it,
	 * setting it to 2.
	 */
	private int tag = 0 ;
	public void getSmartTacticsList(String para,String type,String zhineng ,String rate){
		tag = 2 ;
		this.mType = type;
		this.para = para;
		this.zhineng = zhineng;
		this.mRate = rate;
		// Like getTacticsList, this starts at page 1 with call code 1.
		getListInfo(1, mFhfOperationListView.getPageNumber(), 1);
	}

	/**
	 * 添加看过
	 */
	public void addSee(String id) {
		new TacticsDetailsFeedMission(this).addSee(id, ADD_SEE);
	}

	/**
	 * 删除看过
	 */
	public void removeSee(String id) {
		mTacticsDetails.removeSee(id, REMOVE_SEE);
	}

	@Override
	protected void getListInfo(int page, int pageNumber, int call) {
		super.getListInfo(page, pageNumber, call);
		if(tag == 0){
			new TacticsDetailsFeedMission(this).getTacticsList(mStrategyID, mType, page, call);
		}else if(tag == 2){
			new TacticsDetailsFeedMission(this).threeSmartTacticsList(para, mType, page, zhineng, mRate, call);
		}
	}

	
	public void getTacicsHelp() {
		new TacticsDetailsFeedMission(this).getTacicsHelp(TACTICS_HELP);
	}

	@Override
	public Object visitSuccess(Object object, BackTask backTask) {
        Object o = null;
		// ADD_SEE (10), REMOVE_SEE (11) and TACTICS_HELP (6666) sit apart from the list call codes
		// 1 and 2, so list replies reach the last branch.
		if (backTask.callInterface == ADD_SEE) {// 添加看过
			o = true;
		} else if (backTask.callInterface == REMOVE_SEE) {// 删除看过
			o = false;
		} else if (backTask.callInterface == TACTICS_HELP) {
            o = new JSON(object.toString()).getString("url");
        } else {
            MyLog.showLog("----object ="+object.toString());
            String str = object.toString();
            str = this.getList(str);
            Type type = new TypeToken<List<StrategyStockList>>() {
            }.getType();
            List<StrategyStockList> list = new MyGson().fromJson(str, type);
            // For calls 1 and 2, an entry of type 1 is put at index 0 ahead of the parsed items,
            // so five stocks become a list of six; a null parse result gets no entry.
            if(backTask.callInterface == 1 || backTask.callInterface == 2){
                StrategyStockList bannerModel = new StrategyStockList();
                bannerModel.setType(1);
                if(list != null){
                    list.add(0, bannerModel);
                }
            }

            if(mOnSetDataViewListener != null){
                // Only call 1, the code that both list methods send, passes the raw reply object
                // to the listener.
                if(backTask.callInterface == 1){
                    mOnSetDataViewListener.setData(object);
                }
            }

            o = list;
        }
		return o;
	}
}
