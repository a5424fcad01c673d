/*
 * Holds the fields shared by comments and replies, as plain strings plus a thumb-up flag. Code can
 * read nickname but not set it. It can set userID, exchange and ticker but cannot read them back
 * through this class.
 */
package com.solrafen.solrafen.model.home.evaluation;

/**
 * Fields shared by comments and their replies.
 */
public class BaseEvaluationModel {
    /**
     * The item id; its setter lets code fill it in after creation.
     */
    private String id;
    private String userID;
    private String userName;
    private String nickname;
    private String avatar;
    private String comments;
    /**
     * Kept as the text received; no date parsing happens here.
     */
    private String commentsDatetime;
    private String exchange;
    private String ticker;
    // true when this user already thumbed it up
    private boolean isThumUp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCommentsDatetime() {
        return commentsDatetime;
    }

    public void setCommentsDatetime(String commentsDatetime) {
        this.commentsDatetime = commentsDatetime;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    /**
     * The getter and setter of the flag use different prefixes (isThumUp and setIsThumUp), but
     * both read and write the same field.
     */
    public boolean isThumUp() {
        return isThumUp;
    }

    public void setIsThumUp(boolean isThumUp) {
        this.isThumUp = isThumUp;
    }
}
