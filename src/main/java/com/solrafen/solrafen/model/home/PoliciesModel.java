package com.solrafen.solrafen.model.home;

import java.util.List;

/**
 * The strategy title and tag names of a shaken stock.
 */
public class PoliciesModel {
    private String title;
    private List<String> data;

    public String getTitle() {
        return title;
    }

    public List<String> getData() {
        return data;
    }
}
