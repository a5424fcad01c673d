/*
 * Adds a rise value and a favourite flag to the shared stock fields.
 */
package com.solrafen.solrafen.model.home.home;

import com.solrafen.solrafen.util.model.StockModel;

/**
 * A stock of a strategy.
 */
public class HomeStockModel extends StockModel {
    private String stockRise;
    // 1 = favourite
    private int isAdd;

    public String getStockRise() {
        return stockRise;
    }

    /**
     * An int here, not the "0"/"1" text used by the other models.
     */
    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }
}
