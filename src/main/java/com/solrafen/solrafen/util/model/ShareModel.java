/*
 * Share data from the server, with every value kept as a string, the counts included. Only url has
 * a setter, so it is the only field these methods can change.
 */
package com.solrafen.solrafen.util.model;

/**
 * 分享内容（服务器数据）
 */
public class ShareModel {
    private String downloadURL;
    private String title;
    private String content;
    private String url;
    private String giftCoinAmount;
    private String invitationCnt;

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 邀请获得的慧币
     */
    public String getGiftCoinAmount() {
        return giftCoinAmount;
    }

    /**
     * 已邀请人数
     */
    public String getInvitationCnt() {
        return invitationCnt;
    }
}
