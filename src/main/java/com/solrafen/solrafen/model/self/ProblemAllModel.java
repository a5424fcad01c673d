package com.solrafen.solrafen.model.self;

/**
 * A help category and the url of its question list.
 */
public class ProblemAllModel {
    private String catname;
    private String caturl;

    public String getCatname() {
        return catname;
    }

    public String getCaturl() {
        return caturl;
    }
}
