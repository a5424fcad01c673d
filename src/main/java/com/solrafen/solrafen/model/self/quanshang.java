package com.solrafen.solrafen.model.self;

/**
 * The broker banner of the me tab.
 */
public class quanshang {
    // "1" hides the banner
    private String isHide;
    private String content;
    private String url;

    public String getIsHide() {
        return isHide;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
