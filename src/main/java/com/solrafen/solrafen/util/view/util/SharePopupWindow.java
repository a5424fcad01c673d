/*
 * Shows a bottom popup of share targets and shares a title, content and URL to the target that is
 * tapped. Content comes either straight through show, or from showStockDetail: it asks a
 * ShareController for a stock's share info, which comes back to onSuccessShare and from there to
 * show. The last Share shown is kept in a field and read when a target is tapped. The activity's
 * results must be passed to ActivityForResult, which hands them to ShareOrLoad.
 */
package com.solrafen.solrafen.util.view.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.ShareController;
import com.solrafen.solrafen.util.model.ShareModel;
import com.solrafen.solrafen.util.share.ShareOrLoad;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享弹出框 at the bottom of the screen; a tap on a target shares the current Share through ShareOrLoad.
 */
public class SharePopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private ShareOrLoad mShareOrLoad;
    private PopupWindow mPopupWindow;
    private ShareView.Share mShare;

    public SharePopupWindow(Activity activity) {
        mActivity = activity;
        mShareOrLoad = new ShareOrLoad(activity);
        // initShare runs once here, before any share can be asked for.
        mShareOrLoad.initShare();
        // The popup is focusable (last argument true) and spans the full width; the transparent
        // background and the outside-touchable flag let a tap outside it dismiss it.
        mPopupWindow = new PopupWindow(new ShareView(activity, this), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void show(ShareView.Share share) {
        mShare = share;
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享信息返回后显示
     */
    public void onSuccessShare(ShareModel shareModel) {
        if (shareModel != null) {
            ShareView.Share share = new ShareView.Share();
            share.title = shareModel.getTitle();
            share.content = shareModel.getContent();
            share.url = shareModel.getUrl();
            show(share);
        }
    }

    /**
     * Asks the server for the stock's share info, then shows it.
     */
    public void showStockDetail(String exchange, String ticker) {
        // The activity given to the constructor must be a HfhCommonActivity, or this cast throws
        // ClassCastException.
        new ShareController(this, (HfhCommonActivity) mActivity).getShareOneStockInfo(exchange, ticker);
    }

    public void ActivityForResult(int requestCode, int resultCode, Intent data) {
        mShareOrLoad.sinaLoadActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every tap dismisses the popup first. Cancel has a null tag, so only the target buttons
        // share, and nothing is shared if show has not yet set mShare.
        mPopupWindow.dismiss();
        if (v.getTag() != null && mShare != null) {
            mShareOrLoad.share(mShare.url, mShare.title, mShare.content, null, (SHARE_MEDIA) v.getTag());
        }
    }
}
