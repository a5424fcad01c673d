package com.solrafen.solrafen.model;

/**
 * One entry of a strategy set's setData array (fastjson bean).
 */
public class setData {
    private String setName;

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }
}
