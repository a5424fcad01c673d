package com.solrafen.solrafen.model.home.info;

/**
 * One news item; zan is the thumb-up count as text.
 */
public class InformationModel {
    private String id;
    private String title;
    private String description;
    private String url;
    private String zan;
    private String updatetime;
    // true when this user already thumbed it up
    private boolean thumpUp;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public boolean isThumpUp() {
        return thumpUp;
    }

    public void setThumpUp(boolean thumpUp) {
        this.thumpUp = thumpUp;
    }
}
