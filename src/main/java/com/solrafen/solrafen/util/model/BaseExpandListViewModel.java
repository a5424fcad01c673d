/*
 * One group of an expandable list: a parent item of type P and its list of children of type C,
 * both unset until assigned.
 */
package com.solrafen.solrafen.util.model;

import java.util.List;

/**
 * 可展开列表的一组：父项 P 和它的子项 C
 */
public class BaseExpandListViewModel<P, C> {
    private P p;
    private List<C> c;

    public P getP() {
        return p;
    }

    public void setP(P p) {
        this.p = p;
    }

    public List<C> getC() {
        return c;
    }

    public void setC(List<C> c) {
        this.c = c;
    }
}
