/*
 * Describes one entry through seven String fields, including side, share count, trigger direction
 * and trigger price. Each field is read and written directly by its accessors.
 */
package com.solrafen.solrafen.model.playstock;

public class AutoTriggerOrderList {
    private String order;
    private String stockName;
    private String modifiedTime;
    private String side;
    /**
     * shares is held as text, so a quantity such as 100 arrives as the string 100 and must be
     * parsed before any arithmetic.
     */
    private String shares;
    private String triggerUpDown;
    /**
     * triggerPrice and triggerUpDown are stored with no link or check between them, and nothing in
     * this class acts on the trigger.
     */
    private String triggerPrice;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public String getTriggerUpDown() {
        return triggerUpDown;
    }

    public void setTriggerUpDown(String triggerUpDown) {
        this.triggerUpDown = triggerUpDown;
    }

    public String getTriggerPrice() {
        return triggerPrice;
    }

    public void setTriggerPrice(String triggerPrice) {
        this.triggerPrice = triggerPrice;
    }
}
