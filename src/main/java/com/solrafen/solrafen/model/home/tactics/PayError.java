/*
 * Groups a URL, set and classified IDs, a residue value and a set price into one mutable bean,
 * with a getter and setter per field. Values are stored as given, without checks, and stay null
 * until set.
 */
package com.solrafen.solrafen.model.home.tactics;

public class PayError {
    private String url;
    private String setID;
    /**
     * residue is text, not a number, so any arithmetic on it requires the caller to parse it
     * first.
     */
    private String residue;
    private String classifiedID;
    private String setPrice;
    public String getSetID() {
        return setID;
    }
    public void setSetID(String setID) {
        this.setID = setID;
    }
    public String getResidue() {
        return residue;
    }
    public void setResidue(String residue) {
        this.residue = residue;
    }
    public String getUrl() {
        return url;
    }
    public String getClassifiedID() {
        return classifiedID;
    }
    public void setClassifiedID(String classifiedID) {
        this.classifiedID = classifiedID;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getSetPrice() {
        return setPrice;
    }
    public void setSetPrice(String setPrice) {
        this.setPrice = setPrice;
    }


}
