/*
 * Keeps an account's asset and gain figures as nine String fields in a mutable bean, each exposed
 * by a direct getter and setter. Nothing here adds, compares or parses the figures.
 */
package com.solrafen.solrafen.model.playstock;

public class Assets {
    private String stockAssets;
    private String cashAssets;
    private String ke;
    private String stockHoldGainsRate;
    private String gainToday;
    /**
     * totalAssets is stored on its own rather than computed from stockAssets plus cashAssets, so
     * setting either part leaves it unchanged. Callers that change one figure must update the
     * others themselves.
     */
    private String totalAssets;
    private String gainAssets;
    private String zong;
    /**
     * stockHoldGains and stockHoldGainsRate are also set independently, and the rate is not
     * derived from the gain here.
     */
    private String stockHoldGains;


    public String getGainToday() {
        return gainToday;
    }

    public void setGainToday(String gainToday) {
        this.gainToday = gainToday;
    }

    public String getStockAssets() {
        return stockAssets;
    }

    public void setStockAssets(String stockAssets) {
        this.stockAssets = stockAssets;
    }

    public String getCashAssets() {
        return cashAssets;
    }

    public void setCashAssets(String cashAssets) {
        this.cashAssets = cashAssets;
    }

    public String getKe() {
        return ke;
    }

    public void setKe(String ke) {
        this.ke = ke;
    }

    public String getStockHoldGainsRate() {
        return stockHoldGainsRate;
    }

    public void setStockHoldGainsRate(String stockHoldGainsRate) {
        this.stockHoldGainsRate = stockHoldGainsRate;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getGainAssets() {
        return gainAssets;
    }

    public void setGainAssets(String gainAssets) {
        this.gainAssets = gainAssets;
    }

    public String getZong() {
        return zong;
    }

    public void setZong(String zong) {
        this.zong = zong;
    }

    public String getStockHoldGains() {
        return stockHoldGains;
    }

    public void setStockHoldGains(String stockHoldGains) {
        this.stockHoldGains = stockHoldGains;
    }
}
