/*
 * Holds one recently viewed stock for a list that also carries title rows. A title row sets only
 * titles. Only titles and isAdd can be changed after creation; every other field is read through a
 * getter.
 */
package com.solrafen.solrafen.model.choosestock;

import java.util.List;

/**
 * A recently viewed stock; title rows carry only the column titles.
 */
public class HistorySeeStoryModel extends OwnChangeStockModel {
    /**
     * Set only on a title row, where the stock fields stay unset.
     */
    private List<String> titles;
    private String exchange;
    private String ticker;
    private String stockName;
    private String diffPrice;
    // price when the stock was viewed
    private String browsePrice;
    private String nowPrice;
    // "0" = not a favourite, "1" = favourite
    private String isAdd;

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public String getExchange() {
        return exchange;
    }

    public String getTicker() {
        return ticker;
    }

    public String getStockName() {
        return stockName;
    }

    public String getDiffPrice() {
        return diffPrice;
    }

    public String getBrowsePrice() {
        return browsePrice;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public String getIsAdd() {
        return isAdd;
    }

    /**
     * Lets the row flip the favourite flag in place, so a redraw shows the new state.
     */
    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }
}
