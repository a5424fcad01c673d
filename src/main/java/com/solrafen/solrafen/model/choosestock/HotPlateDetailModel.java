/*
 * Carries one stock of a hot plate for a list row, with its change and close price as text. Every
 * field is read-only except isAdd.
 */
package com.solrafen.solrafen.model.choosestock;

import com.solrafen.solrafen.util.model.BaseListViewModel;

/**
 * One stock of a hot plate; description holds the stock name.
 */
public class HotPlateDetailModel extends BaseListViewModel {
    private String exchange;
    private String ticker;
    private String description;
    // "0" = not a favourite, "1" = favourite
    private String isAdd;
    private String changePCT;
    private String closePrice;

    public String getExchange() {
        return exchange;
    }

    public String getTicker() {
        return ticker;
    }

    public String getDescription() {
        return description;
    }

    public String getIsAdd() {
        return isAdd;
    }

    /**
     * Changed after a favourite toggle so the model matches the button.
     */
    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }

    public String getChangePCT() {
        return changePCT;
    }

    public String getClosePrice() {
        return closePrice;
    }
}
