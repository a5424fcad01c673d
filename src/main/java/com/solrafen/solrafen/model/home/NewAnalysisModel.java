package com.solrafen.solrafen.model.home;

/**
 * The latest market analysis; an empty description means nothing new.
 */
public class NewAnalysisModel {
    private String title;
    private String description;
    private String updatetime;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUrl() {
        return url;
    }
}
