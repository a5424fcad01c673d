/*
 * Requests share data for one stock, a strategy or the app through ShareFeedMission, tagging each
 * request with a fixed code, and parses every successful response into a ShareModel.
 */
package com.solrafen.solrafen.util.controller;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.feedmission.ShareFeedMission;
import com.solrafen.solrafen.util.model.ShareModel;

public class ShareController extends BaseController {

    /**
     * Request codes passed to the feed mission; visitSuccess never inspects them, so all three
     * replies go through the same ShareModel parse.
     */
    static final int ONE_STOCK = 5, STRATEGY = 6, SHARE_APP_INFO = 7;
    private ShareFeedMission mShareFeedMission = new ShareFeedMission(this);


    public ShareController(HfhCommonActivity activity) {
        super(activity);
    }

    public ShareController(Object methodObj, HfhCommonActivity activity) {
        super(methodObj, activity);
    }

    public void getShareOneStockInfo(String exchange, String ticker) {
        mShareFeedMission.getOneStockInfo(exchange, ticker, ONE_STOCK);
    }

    public void getShareStrategy(String strategyId, String type) {
        mShareFeedMission.getStrategy(strategyId, type, STRATEGY);
    }

    public void getShareAppInfo() {
        mShareFeedMission.getShareInfo(SHARE_APP_INFO);
    }

    public void getInviteFriend() {
        // Sends the invite-friends string array resource through the base class instead of making
        // a network request.
        sendMessage(R.array.hfh_invite_friends);
    }

    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        return new MyGson().fromJson(object.toString(), ShareModel.class);
    }
}
