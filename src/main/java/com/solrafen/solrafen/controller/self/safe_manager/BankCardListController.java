/*
 * Fetches a user's bank cards through BankCardListFeedMission in two ways. getBankCardList and
 * getListInfo load a paged list from a given url. bankCardList makes a single request under
 * BANK_CARD_LIST. visitSuccess treats every reply alike: it reads the "cardList" field and parses
 * it with MyGson into BankCardInfo objects.
 */
package com.solrafen.solrafen.controller.self.safe_manager;

import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.feedmission.self.safe_manager.BankCardListFeedMission;
import com.solrafen.solrafen.model.self.BankCardInfo;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

import java.lang.reflect.Type;
import java.util.List;

public class BankCardListController extends BaseController {
    public static final int BANK_CARD_LIST = 666;
    /**
     * Set by getBankCardList and read by every later getListInfo call.
     */
    private String url;

    public BankCardListController(HfhCommonActivity hfhCommonActivity) {
        super(hfhCommonActivity);
    }

    public BankCardListController(HfhCommonActivity hfhCommonActivity,
            FhfOperationListView fhfOperationListView) {
        super(hfhCommonActivity, fhfOperationListView);
    }

    public void getBankCardList(String url) {
        this.url = url;
        // Starts at PAGE_START with the list view's page size, using call code 1.
        getListInfo(PAGE_START, mFhfOperationListView.getPageNumber(), 1);
    }

    @Override
    protected void getListInfo(int page, int pageNumber, int call) {
        super.getListInfo(page, pageNumber, call);
        // Only call codes 1 and 2 send the url request; any other code still runs the base paging
        // step but sends nothing.
        if (call == 1 || call == 2) {
            new BankCardListFeedMission(this).getBankCardList(call, url);
        }
    }

    /**
     * 用户的银行卡列表
     */
    public void bankCardList() {
        new BankCardListFeedMission(this).bankCardList(BANK_CARD_LIST);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        JSON json = new JSON(object.toString());
        String cardList = json.getString("cardList");//这里接收的是一个集合的数据
        Type type = new TypeToken<List<BankCardInfo>>() {
        }.getType();
        MyGson gson = new MyGson();
        // The call code is not checked, so the same parsing serves both the paged and the single
        // request.
        List<BankCardInfo> dataList = gson.fromJson(cardList, type);
        return dataList;
    }
}
