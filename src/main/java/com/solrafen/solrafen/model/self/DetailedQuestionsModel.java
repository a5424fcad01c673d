package com.solrafen.solrafen.model.self;

/**
 * A question of a help category and its answer page.
 */
public class DetailedQuestionsModel {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
