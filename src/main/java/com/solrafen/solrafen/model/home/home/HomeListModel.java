package com.solrafen.solrafen.model.home.home;

import java.util.List;

/**
 * The home list reply: title is a JSON array of column titles as text.
 */
public class HomeListModel {
    private String title;
    private List<HomeBestStockModel> mainData;

    public String getTitle() {
        return title;
    }

    public List<HomeBestStockModel> getMainData() {
        return mainData;
    }
}
