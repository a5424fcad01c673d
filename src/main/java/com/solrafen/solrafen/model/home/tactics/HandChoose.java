/*
 * Stores five string properties of a classified entry, with direct getters and setters, and builds
 * a readable one-line dump of them in toString.
 */
package com.solrafen.solrafen.model.home.tactics;

public class HandChoose {
    private String classifiedID;
    private String way;
    private String classifiedName;
    private String createTime;
    private String info;
    public String getClassifiedID() {
        return classifiedID;
    }
    public void setClassifiedID(String classifiedID) {
        this.classifiedID = classifiedID;
    }
    public String getWay() {
        return way;
    }
    public void setWay(String way) {
        this.way = way;
    }
    public String getClassifiedName() {
        return classifiedName;
    }
    public void setClassifiedName(String classifiedName) {
        this.classifiedName = classifiedName;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getInfo() {
        return info;
    }
    public void setInfo(String info) {
        this.info = info;
    }
    /**
     * Concatenates all five fields in declaration order inside brackets. A null field prints as
     * the text null, for example classifiedID=null, instead of throwing.
     */
    @Override
    public String toString() {
        return "HandChoose [classifiedID=" + classifiedID + ", way=" + way + ", classifiedName=" + classifiedName
                + ", createTime=" + createTime + ", info=" + info + "]";
    }



}
