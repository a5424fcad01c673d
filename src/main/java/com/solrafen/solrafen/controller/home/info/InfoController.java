/*
 * Loads a news-style feed for an info screen: a title request, a per-category list, a first-page
 * list and a thumb-up action, each sent through an InfoFeedMission built in initData.
 * getInformationList and getFirstInformationList set mListType and then call getListInfo, which
 * picks the feed request from that flag, so later page loads repeat whichever list was chosen
 * last. Replies come back to visitSuccess, which tells them apart by backTask.callInterface.
 */
package com.solrafen.solrafen.controller.home.info;

import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.feedmission.home.info.InfoFeedMission;
import com.solrafen.solrafen.model.home.info.InformationModel;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;
import com.solrafen.solrafen.util.view.util.HfhFrameLayout;

import java.lang.reflect.Type;
import java.util.List;

public class InfoController extends BaseController {
	private int TAG = 0;
    private InfoFeedMission mInfoFeedMission;

	private String mCatId;
	/**
	 * 0 means the category list for mCatId and 1 means the first-page list; any other value makes
	 * getListInfo send no feed request.
	 */
	private int mListType = 0;

    public InfoController(HfhCommonActivity activity) {
        super(activity);
    }
    
    
    public InfoController(HfhCommonActivity activity,
			FhfOperationListView list) {
		super(activity, list);
	}


	public InfoController(HfhFrameLayout hfhFrameLayout,
			FhfOperationListView list, Object methodObj) {
		super(hfhFrameLayout, list, methodObj);
	}


	@Override
    protected void initData() {
        super.initData();
        // Every request method uses this without a null check, so initData must have run before
        // any of them is called.
        this.mInfoFeedMission = new InfoFeedMission(this);
    }

    /**
     * 获取新鲜事标题
     */
    private final static int GET_INFORMATION_TITLE = 5;
    public void getInformationTitle(){
        mInfoFeedMission.getInformationTitle(GET_INFORMATION_TITLE);
    }

    /**
     * 获取新鲜事的第一页数据
     */
    public void getFirstInformationTitle(){
    	mListType = 1;
        this.getListInfo(PAGE_START,mFhfOperationListView.getPageNumber(), 1);
    }
    
    /**
     * The codes 5 and 6 are compared with callInterface, so they must stay apart from the list
     * call code 1 used below, or list replies would be read as titles or thumb-ups.
     */
    private final static int INFORMATION_THUMB_UP = 6;
    public void informationThumbUp(String infoId){
        mInfoFeedMission.informationThumbUp(INFORMATION_THUMB_UP,infoId);
    }

    /**
     * 获取新鲜事列表
     */
    public void getInformationList(String catid){
    	mListType = 0;
    	this.mCatId = catid;
        this.getListInfo(PAGE_START,mFhfOperationListView.getPageNumber(), 1);
    }

    @Override
    public void visitStart(BackTask backTask) {
        // Thumb-up requests skip the base visitStart entirely; all other requests get its default
        // handling.
        if (backTask.callInterface == INFORMATION_THUMB_UP) {

        } else {
            super.visitStart(backTask);
        }
    }

	protected void getListInfo(int page,int pageNumber, int call) {
		super.getListInfo(page,pageNumber, call); 
		if(mListType == 0){
			this.mInfoFeedMission.getInformationList(this.mCatId, page, call);
		}else if(mListType == 1){
			this.mInfoFeedMission.getFirstInformationList(page, call);
		}
	}
    
    @Override
	public Object visitSuccess(Object object, BackTask backTask) {
		Object o = null;
		// Title replies are returned as their raw string, thumb-up replies yield null, and
		// anything else is treated as a list page.
		if (backTask.callInterface == GET_INFORMATION_TITLE) {// 获取新鲜事标题
			o = object.toString();
		} else if (backTask.callInterface == INFORMATION_THUMB_UP) {

		} else {
			// The body goes through the base getList before Gson parses it as a
			// List<InformationModel>, for example the reply to call 1 from getInformationList.
			String str = object.toString();
			str = getList(str);
			Type type = new TypeToken<List<InformationModel>>() {
			}.getType();
			o = new MyGson().fromJson(str, type);
		}
		return o;
	}
}
