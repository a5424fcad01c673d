package com.solrafen.solrafen.model.choosestock;

import com.solrafen.solrafen.util.model.BaseListViewModel;

/**
 * One hot plate (industry); ticker is the plate id, code the group code set by the controller.
 */
public class HotPlateModel extends BaseListViewModel {
    private String industryName;
    private String ticker;
    private String changePCT;
    private String code;

    public String getIndustryName() {
        return industryName;
    }

    public String getTicker() {
        return ticker;
    }

    public String getChangePCT() {
        return changePCT;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
