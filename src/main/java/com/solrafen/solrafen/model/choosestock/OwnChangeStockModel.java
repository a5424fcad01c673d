/*
 * Holds a pair of title strings plus an integer type in a mutable bean; each accessor reads or
 * writes one field directly, with no checks or derived values.
 */
package com.solrafen.solrafen.model.choosestock;

public class OwnChangeStockModel {
    private String titleLeftName;
    private String titleRightName;
    /**
     * Starts at 0 for each new instance, so getType returns 0 until setType is called, while both
     * titles start null.
     */
    private int    type = 0;//默认

    public String getTitleRightName() {
        return titleRightName;
    }

    public void setTitleRightName(String titleRightName) {
        this.titleRightName = titleRightName;
    }

    public String getTitleLeftName() {
        return titleLeftName;
    }

    public void setTitleLeftName(String titleLeftName) {
        this.titleLeftName = titleLeftName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
