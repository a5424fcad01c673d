package com.solrafen.solrafen.model;

/**
 * One stock found by the search request (fastjson bean, so each field has a setter).
 */
public class Search {
    private String ticker;
    private String exchange;
    private String stockName;
    // "1" = already a favourite, "0" = not
    private String isAdd;

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }
}
