/*
 * Loads a paged list of plain strings: each getListInfo call sends the R.array.hfh_browse request
 * with the paging call code, and visitSuccess parses list replies as a JSON string array while
 * leaving other replies to the base class.
 */
package com.solrafen.solrafen.controller.home.stockchat;

import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.interfaceview.FhfOperationRemindView;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

import java.lang.reflect.Type;
import java.util.List;

public class TopicStockController extends BaseController {

    public TopicStockController(FhfOperationRemindView hfhFrameLayout, FhfOperationListView list) {
        super(hfhFrameLayout, list);
    }
    
    @Override
    protected void getListInfo(int page, int pageNumber, int call) {
    	super.getListInfo(page, pageNumber, call);
    	// The base bookkeeping runs first, then only the call code goes with the request, not page
    	// or pageNumber.
    	sendMessage(R.array.hfh_browse, call);
    }
    
    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
    	Object o = null;
    	if(isGetList(backTask)){
            Type type = new TypeToken<List<String>>(){}.getType();
    		o = new MyGson().fromJson(object.toString(), type);
    	}else{
    		o = super.visitSuccess(object, backTask);
    	}
    	return o;
    }
}
