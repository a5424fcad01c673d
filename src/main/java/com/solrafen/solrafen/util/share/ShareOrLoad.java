/*
 * Shares a link. The WeChat friend and moments targets go through WXEntryActivity, with the
 * thumbnail left in a static field; every other platform gets a plain-text ACTION_SEND chooser.
 */
package com.solrafen.solrafen.util.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.solrafen.solrafen.wxapi.WXEntryActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享/第三方登录：微信（好友、朋友圈）经 WXEntryActivity 分享，其他平台交给系统分享
 */
public class ShareOrLoad {

    /**
     * 微信分享的缩略图，WXEntryActivity 用后清空
     */
    public static Bitmap BITMAP;

    /**
     * 微信分享场景：好友、朋友圈
     */
    private static final int WX_SCENE_SESSION = 0;
    private static final int WX_SCENE_TIMELINE = 1;

    private Activity mActivity;

    public ShareOrLoad(Activity activity) {
        mActivity = activity;
    }

    /**
     * 登录平台初始化：微信登录由 WXEntryActivity 自己注册，没有其他登录平台要设置
     */
    public void initLoad() {
    }

    /**
     * 分享平台初始化：微信分享由 WXEntryActivity 自己注册，其他平台走系统分享，无需设置
     */
    public void initShare() {
    }

    /**
     * @param image 分享图片，可为 null
     */
    public void share(String url, String title, String content, Bitmap image, SHARE_MEDIA media) {
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // Passed through a static field rather than the intent, so it must be set before
            // WXEntryActivity opens; a later share overwrites it.
            BITMAP = image;
            // WEIXIN maps to scene 0 and WEIXIN_CIRCLE to scene 1.
            WXEntryActivity.open(mActivity, title, content, url,
                    media == SHARE_MEDIA.WEIXIN ? WX_SCENE_SESSION : WX_SCENE_TIMELINE);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // Title becomes the subject, and the text and url are joined with one space; the image
            // is not sent on this path.
            intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
            // The chooser lets the user pick the receiving app, with the title as its heading.
            mActivity.startActivity(Intent.createChooser(intent, title));
        }
    }

    /**
     * 新浪微博授权的返回结果：系统分享没有返回结果要处理
     */
    public void sinaLoadActivityForResult(int requestCode, int resultCode, Intent data) {
    }
}
