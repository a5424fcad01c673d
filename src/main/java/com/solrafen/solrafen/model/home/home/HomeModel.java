/*
 * A read-only bean for one strategy: its ids, name, an int type, the stock count as text, its
 * stocks, the sets it is built from and a note. Nothing in this class changes a field after it is
 * filled.
 */
package com.solrafen.solrafen.model.home.home;

import java.util.List;

/**
 * A strategy with its stocks and the sets (parameter) it is built from.
 */
public class HomeModel {
    private String setID;
    private String strategyID;
    private int type;
    private String setName;
    /**
     * Text, not a number, unlike type.
     */
    private String stockCount;
    /**
     * Each entry carries its own int favourite flag.
     */
    private List<HomeStockModel> stockData;
    private List<Parameter> parameter;
    private String note;

    public String getSetID() {
        return setID;
    }

    public String getStrategyID() {
        return strategyID;
    }

    public int getType() {
        return type;
    }

    public String getSetName() {
        return setName;
    }

    public String getStockCount() {
        return stockCount;
    }

    public List<HomeStockModel> getStockData() {
        return stockData;
    }

    public List<Parameter> getParameter() {
        return parameter;
    }

    public String getNote() {
        return note;
    }
}
