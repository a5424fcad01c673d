/*
 * Holds one stock position as twenty-one String fields covering identity, prices, holdings, gains
 * and rates, each with a direct getter and setter. The class computes nothing: every price, amount
 * and percentage keeps the text it was set to and stays null until its setter runs.
 */
package com.solrafen.solrafen.model.playstock;

public class StockPositionToday {
    private String assets;
    /**
     * gainRate is not derived from gain or costPrice here, so a caller that changes one figure
     * must set the related ones too.
     */
    private String gainRate;
    private String active;
    /**
     * Held as a String rather than a boolean, so a reader must compare against the exact text that
     * was set.
     */
    private String isFavorite;
    private String gainToday;
    private String ticker;
    /**
     * price and nowPrice are separate fields with no link between them, and setting one never
     * changes the other.
     */
    private String price;
    private String gain;
    private String costPrice;
    private String todayHold;
    private String stockAssets;
    private String nowPrice;
    private String stockName;
    /**
     * diffPrice and diffPriceRate are not computed from nowPrice and closePrice. For example,
     * setting nowPrice to 10.5 and closePrice to 10 leaves diffPrice at whatever value it had
     * before.
     */
    private String diffPrice;
    private String quantityCanUse;
    /**
     * quantityCanUse and todayHold are independent text values, and no check keeps the usable
     * quantity at or below any holding.
     */
    private String diffPriceRate;
    private String closePrice;
    private String exchange;
    private String stockAssetsRate;
    /**
     * This is the only field whose name starts with a capital letter, yet its accessors are still
     * named getIndustry and setIndustry.
     */
    private String Industry;
    /**
     * stockAssetsRate and stockContributionRate are stored as given, with no check that they fall
     * within any range.
     */
    private String stockContributionRate;

    public String getStockAssets() {
        return stockAssets;
    }

    public void setStockAssets(String stockAssets) {
        this.stockAssets = stockAssets;
    }

    public String getGainToday() {
        return gainToday;
    }

    public void setGainToday(String gainToday) {
        this.gainToday = gainToday;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getDiffPrice() {
        return diffPrice;
    }

    public void setDiffPrice(String diffPrice) {
        this.diffPrice = diffPrice;
    }

    public String getTodayHold() {
        return todayHold;
    }

    public void setTodayHold(String todayHold) {
        this.todayHold = todayHold;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getGain() {
        return gain;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public String getDiffPriceRate() {
        return diffPriceRate;
    }

    public void setDiffPriceRate(String diffPriceRate) {
        this.diffPriceRate = diffPriceRate;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public String getQuantityCanUse() {
        return quantityCanUse;
    }

    public void setQuantityCanUse(String quantityCanUse) {
        this.quantityCanUse = quantityCanUse;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStockAssetsRate() {
        return stockAssetsRate;
    }

    public void setStockAssetsRate(String stockAssetsRate) {
        this.stockAssetsRate = stockAssetsRate;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getGainRate() {
        return gainRate;
    }

    public void setGainRate(String gainRate) {
        this.gainRate = gainRate;
    }

    public String getStockContributionRate() {
        return stockContributionRate;
    }

    public void setStockContributionRate(String stockContributionRate) {
        this.stockContributionRate = stockContributionRate;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getIndustry() {
        return Industry;
    }

    /**
     * Assigns without this because the parameter industry differs in case from the field Industry.
     * A parameter named Industry would shadow the field and make this line a self-assignment.
     */
    public void setIndustry(String industry) {
        Industry = industry;
    }
}
