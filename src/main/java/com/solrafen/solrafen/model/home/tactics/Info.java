/*
 * Describes one set through ten String properties, a boolean trade flag and an int type, all held
 * in a mutable bean whose accessors each read or write one field. No accessor checks or converts
 * its input, so IDs, prices, counts and times stay in whatever text form they were given.
 */
package com.solrafen.solrafen.model.home.tactics;

public class Info {
    private String createTime;
    private String setID;
    private String classifiedID;
    private String updateTime;
    /**
     * Defaults to false. It is read through isTrade and written through setIsTrade, so the two
     * accessors carry different name stems.
     */
    private boolean isTrade;
    private String setRemark;
    /**
     * This String field is separate from the int type below. getSetType and setSetType touch this
     * field, while getType and setType touch the int, so choose the accessor by the value you
     * hold.
     */
    private String setType;
    private String stockCount;
    private String setName;
    private String setPrice;
    private String setKey;
    /**
     * Starts at 0 for each new instance until setType assigns another value.
     */
    private int type = 0;//默认

    public boolean isTrade() {
        return isTrade;
    }

    public void setIsTrade(boolean isTrade) {
        this.isTrade = isTrade;
    }

    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getSetID() {
        return setID;
    }
    public void setSetID(String setID) {
        this.setID = setID;
    }
    public String getClassifiedID() {
        return classifiedID;
    }
    public void setClassifiedID(String classifiedID) {
        this.classifiedID = classifiedID;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getSetRemark() {
        return setRemark;
    }
    public void setSetRemark(String setRemark) {
        this.setRemark = setRemark;
    }
    public String getSetType() {
        return setType;
    }
    public void setSetType(String setType) {
        this.setType = setType;
    }
    public String getStockCount() {
        return stockCount;
    }
    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }
    public String getSetName() {
        return setName;
    }
    public void setSetName(String setName) {
        this.setName = setName;
    }
    public String getSetPrice() {
        return setPrice;
    }
    public void setSetPrice(String setPrice) {
        this.setPrice = setPrice;
    }
    public String getSetKey() {
        return setKey;
    }
    public void setSetKey(String setKey) {
        this.setKey = setKey;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
