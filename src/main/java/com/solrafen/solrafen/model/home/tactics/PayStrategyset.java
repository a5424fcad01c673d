/*
 * Holds a set ID, a residue value and a money amount as three String fields. Each is read and
 * written directly by its accessor pair, and none is parsed or checked.
 */
package com.solrafen.solrafen.model.home.tactics;

public class PayStrategyset {
    private String setID;
    private String residue;
    private String money;
    public String getResidue() {
        return residue;
    }
    public void setResidue(String residue) {
        this.residue = residue;
    }
    public String getMoney() {
        return money;
    }
    public void setMoney(String money) {
        this.money = money;
    }
    public String getSetID() {
        return setID;
    }
    public void setSetID(String setID) {
        this.setID = setID;
    }

}
