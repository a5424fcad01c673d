/*
 * Holds one pushed index quote: name, price and change rate as strings, read only through getters.
 */
package com.solrafen.solrafen.util.socket.model;

/**
 * 推送的指数行情
 */
public class SocketModel {
    private String stockName;
    private String price;
    private String diffRate;

    public String getStockName() {
        return stockName;
    }

    public String getPrice() {
        return price;
    }

    public String getDiffRate() {
        return diffRate;
    }
}
