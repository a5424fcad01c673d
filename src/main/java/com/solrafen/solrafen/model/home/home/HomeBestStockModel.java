package com.solrafen.solrafen.model.home.home;

import com.solrafen.solrafen.util.model.BaseListViewModel;
import com.solrafen.solrafen.util.model.StockModel;

import java.util.List;

/**
 * A home list row: the stock and its three strategy-tag groups (each a JSON array of strings).
 */
public class HomeBestStockModel extends BaseListViewModel {
    private List<StockModel> stockInfo;
    private String t_1;
    private String t_2;
    private String t_3;

    public List<StockModel> getStockInfo() {
        return stockInfo;
    }

    public String getT_1() {
        return t_1;
    }

    public String getT_2() {
        return t_2;
    }

    public String getT_3() {
        return t_3;
    }
}
