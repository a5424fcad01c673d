/*
 * A read-only holder of one topic's title, description and picture path, all as text with no
 * setters.
 */
package com.solrafen.solrafen.model.home.stockchat;

/**
 * A topic: title, description and picture path.
 */
public class TopicModel {
    private String title;
    private String description;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }
}
