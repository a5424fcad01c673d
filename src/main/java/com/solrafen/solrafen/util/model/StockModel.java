/*
 * Holds one stock record from the server: exchange, ticker, name and percentage change, all kept
 * as strings and read only through getters.
 */
package com.solrafen.solrafen.util.model;

/**
 * 股票（服务器数据）
 */
public class StockModel {
    private String exchange;
    private String ticker;
    private String stockName;
    private String diffPercent;

    public String getExchange() {
        return exchange;
    }

    public String getTicker() {
        return ticker;
    }

    public String getStockName() {
        return stockName;
    }

    public String getDiffPercent() {
        return diffPercent;
    }
}
