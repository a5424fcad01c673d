/*
 * Bundles a rate, a repayment time, a minimum amount, a progress value, a URL and a list of tag
 * objects into one mutable bean. Every scalar value is kept as text, and the getters return the
 * stored references without copying them.
 */
package com.solrafen.solrafen.model.financial;

import java.util.List;

public class Regular {
    private String rate;
    private String repayTime;
    private String minLoanMoney;
    private String progressPoint;
    private String url;
    /**
     * getTag hands out this same list, so a change a caller makes to it is seen by every other
     * holder. The list stays null until setTag runs.
     */
    private List<tag> tag;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }

    public String getMinLoanMoney() {
        return minLoanMoney;
    }

    public void setMinLoanMoney(String minLoanMoney) {
        this.minLoanMoney = minLoanMoney;
    }

    public String getProgressPoint() {
        return progressPoint;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProgressPoint(String progressPoint) {
        this.progressPoint = progressPoint;
    }

    public List<tag> getTag() {
        return tag;
    }

    public void setTag(List<tag> tag) {
        this.tag = tag;
    }
}
