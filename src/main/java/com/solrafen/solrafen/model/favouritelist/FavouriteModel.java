package com.solrafen.solrafen.model.favouritelist;

import com.solrafen.solrafen.model.choosestock.OwnChangeStockModel;

import java.util.List;

/**
 * One favourite stock; the column-title row carries one label list per column instead.
 */
public class FavouriteModel extends OwnChangeStockModel {
    private StockInfoModel stockInfoModel;
    private List<List<String>> titles;

    public StockInfoModel getStockInfoModel() {
        return stockInfoModel;
    }

    public List<List<String>> getTitles() {
        return titles;
    }

    public void setTitles(List<List<String>> titles) {
        this.titles = titles;
    }
}
