package com.solrafen.solrafen.model.home.home;

/**
 * A stock of a strategy.
 */
public class HomeStockModel {
    private String exchange;
    private String ticker;
    private String stockName;
    private String stockRise;
    // 1 = favourite
    private int isAdd;

    public String getExchange() {
        return exchange;
    }

    public String getTicker() {
        return ticker;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockRise() {
        return stockRise;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }
}
