/*
 * Shows the invite-friends page. initData asks ShareController for invite data, and onSuccessShare
 * stores the returned ShareModel, then fills in the gift total, the invitation count and a QR code
 * of the download URL. Five share buttons map by index to share platforms. A tap shares through
 * ShareOrLoad once the model exists; before that, the tap's id is saved and the data is fetched
 * again, and onSuccessShare replays that tap once the model arrives. onActivityResult passes
 * results to ShareOrLoad for Sina login.
 */
package com.solrafen.solrafen.ui.self;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.QRCodeUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.ShareController;
import com.solrafen.solrafen.util.model.ShareModel;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.share.ShareOrLoad;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 
 * @FileName InviteFriendsActivity.java
 */
public class InviteFriendsActivity extends HfhCommonActivity {

    private ImageView mCodeImageView;
    private TextView mGetHBTotal;
    private TextView mViteHirstory;
    /**
     * 分享内容
     */
    private ShareModel mShareModel;
    /**
     * 分享/登录工具类
     */
    private ShareOrLoad mShareOrLoad;

    private ShareController mShareController;

    /**
     * Kept parallel to mShareMedia: the button at index i shares to mShareMedia[i]. For example,
     * R.id.qq at index 2 maps to QQ, so both arrays must keep the same order and length.
     */
    int[] mShareId = { R.id.weiChatCircle, R.id.weiChat, R.id.qq, R.id.zone, R.id.sina };

    SHARE_MEDIA[] mShareMedia = { SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
            SHARE_MEDIA.SINA };

    /**
     * -1 means no share tap is waiting for data.
     */
    private int mViewId = -1;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState, R.layout.activity_invite_friends, R.string.hfh_invite_friends);
    }

    @Override
    protected void initView() {
        super.initView();
        mGetHBTotal = (TextView) this.findViewById(R.id.getHBTotal);
        mViteHirstory = (TextView) this.findViewById(R.id.inviteHirstory);
        mShareOrLoad = new ShareOrLoad(this);
        mShareController = new ShareController(this);
        mCodeImageView = (ImageView) findViewById(R.id.code);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // Sharing is set up before any share button can be tapped.
        mShareOrLoad.initShare();
        for (int i = 0; i < mShareId.length; i++) {
            View view = findViewById(mShareId[i]);
            view.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        this.mShareController.getInviteFriend();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareOrLoad.sinaLoadActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; only ids in mShareId are handled here.
        super.onClick(v);
        for (int i = 0; i < mShareId.length; i++) {
            if (v.getId() == mShareId[i]) {
                if (mShareModel != null) {
                    mShareOrLoad.share(mShareModel.getDownloadURL(), mShareModel.getTitle(), mShareModel.getContent(),
                            null, mShareMedia[i]);
                } else {
                    // Only the most recent tap is remembered while data is being fetched.
                    this.mViewId = v.getId();
                    ToastUtil.showNormalMessage(R.string.hfh_re_get_share_info);
                    mShareController.getInviteFriend();
                }
                // Stops after the matching button, since each id appears once.
                return;
            }
        }
    }

    public void onSuccessShare(ShareModel mShareModel) {
        if (mShareModel != null) {
            this.mShareModel = mShareModel;
            // The model is stored before the tap is replayed, so the replayed onClick takes the
            // share branch instead of fetching again. mViewId is then reset so the replay happens
            // only once.
            if (this.mViewId != -1) {
                View view = new View(this);
                view.setId(this.mViewId);
                onClick(view);
                this.mViewId = -1;
            }
            mGetHBTotal.setText(mShareModel.getGiftCoinAmount());
            mViteHirstory.setText(mShareModel.getInvitationCnt());
            // 生成二维码
            Bitmap bmp = QRCodeUtil.createImage(mShareModel.getDownloadURL(), mCodeImageView.getWidth(),
                    mCodeImageView.getHeight(), null);
            // The QR bitmap is sized to the image view's current width and height.
            mCodeImageView.setImageBitmap(bmp);
        }
    }

    /**
     * Needs no extras; the data is fetched when the screen loads.
     */
    public static void open(Context mContext) {
        Intent intent = new Intent(mContext, InviteFriendsActivity.class);
        mContext.startActivity(intent);
    }

}
