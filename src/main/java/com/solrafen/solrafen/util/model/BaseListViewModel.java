package com.solrafen.solrafen.util.model;

import java.util.List;

/**
 * Row model of the HfhListView lists: a row type (0 = data row, other values are title or
 * placeholder rows chosen by each list) and the title texts of a title row. The setters return
 * this so a title row can be built in one chain.
 */
public class BaseListViewModel {
    private int type = 0;
    private String keyTitle;
    private List<String> keyTitles;

    public int getType() {
        return type;
    }

    public BaseListViewModel setType(int type) {
        this.type = type;
        return this;
    }

    public String getKeyTitle() {
        return keyTitle;
    }

    public BaseListViewModel setKeyTitle(String keyTitle) {
        this.keyTitle = keyTitle;
        return this;
    }

    public List<String> getKeyTitles() {
        return keyTitles;
    }

    public BaseListViewModel setKeyTitles(List<String> keyTitles) {
        this.keyTitles = keyTitles;
        return this;
    }
}
