/*
 * Holds a news category id and name; the id can be set afterwards, while the name can only be
 * read.
 */
package com.solrafen.solrafen.model.home.info;

/**
 * A news category.
 */
public class InformationTitleModel {
    private String catid;
    private String catname;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }
}
