package com.solrafen.solrafen.model.home.home;

/**
 * A set a strategy is built from.
 */
public class Parameter {
    private String setName;

    public String getSetName() {
        return setName;
    }
}
