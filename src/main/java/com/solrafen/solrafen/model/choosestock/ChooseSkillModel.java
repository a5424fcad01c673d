package com.solrafen.solrafen.model.choosestock;

/**
 * One stock-picking article: page url, title, thumbnail url and update time.
 */
public class ChooseSkillModel {
    private String url;
    private String title;
    private String thumb;
    private String updatetime;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
