/*
 * Holds one stock's listing and price fields as a mutable bean of eleven String properties, each
 * with a getter and setter that read or write its field directly. Nothing here parses, formats or
 * checks the values, so prices and rates keep whatever text they were given, and every field stays
 * null until its setter runs.
 */
package com.solrafen.solrafen.model.favouritelist;

public class StockInfoModel {
    private String stockName;
    private String ticker;
    private String exchange;
    private String guanzhuPrice;
    /**
     * Held as a String rather than a boolean, so a reader testing it must match the exact text the
     * setter received.
     */
    private String active;
    private String nowPrice;
    private String leijizhangdie;
    private String zuigaoPrice;
    private String zuigaozhangdie;
    /**
     * diffPrice and diffPriceRate are stored independently of nowPrice, and setting nowPrice does
     * not update them. Callers must set all three to keep them consistent.
     */
    private String diffPrice;
    private String diffPriceRate;

    public String getDiffPriceRate() {
        return diffPriceRate;
    }

    public void setDiffPriceRate(String diffPriceRate) {
        this.diffPriceRate = diffPriceRate;
    }

    public String getDiffPrice() {
        return diffPrice;
    }

    public void setDiffPrice(String diffPrice) {
        this.diffPrice = diffPrice;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getGuanzhuPrice() {
        return guanzhuPrice;
    }

    public void setGuanzhuPrice(String guanzhuPrice) {
        this.guanzhuPrice = guanzhuPrice;
    }

    public String getLeijizhangdie() {
        return leijizhangdie;
    }

    public void setLeijizhangdie(String leijizhangdie) {
        this.leijizhangdie = leijizhangdie;
    }

    public String getZuigaoPrice() {
        return zuigaoPrice;
    }

    public void setZuigaoPrice(String zuigaoPrice) {
        this.zuigaoPrice = zuigaoPrice;
    }

    public String getZuigaozhangdie() {
        return zuigaozhangdie;
    }

    public void setZuigaozhangdie(String zuigaozhangdie) {
        this.zuigaozhangdie = zuigaozhangdie;
    }
}
