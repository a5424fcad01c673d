/*
 * Carries one stock's identifiers and name, two five-day strings, a selection flag and a nested
 * PoliciesModel in a mutable bean. Each accessor reads or writes its field directly, and nothing
 * is derived from one field to another.
 */
package com.solrafen.solrafen.model.home.shake;

import com.solrafen.solrafen.model.home.PoliciesModel;

public class ShakeStokeModel{
    private String all5days;

    private String stockID;
    private String exchange;
    private String stockName;
    /**
     * Kept as a String rather than a boolean, so checks must compare against the exact text that
     * was set.
     */
    private String isSelected;
    private String my5days;
    /**
     * The setter stores the given PoliciesModel reference and the getter returns it, so both
     * holders share one instance. It stays null until set.
     */
    private PoliciesModel policies;

    public String getAll5days() {
        return all5days;
    }

    public void setAll5days(String all5days) {
        this.all5days = all5days;
    }

    public String getStockID() {
        return stockID;
    }

    public void setStockID(String stockID) {
        this.stockID = stockID;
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

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getMy5days() {
        return my5days;
    }

    public void setMy5days(String my5days) {
        this.my5days = my5days;
    }

    public PoliciesModel getPolicies() {
        return policies;
    }

    public void setPolicies(PoliciesModel policies) {
        this.policies = policies;
    }
}
