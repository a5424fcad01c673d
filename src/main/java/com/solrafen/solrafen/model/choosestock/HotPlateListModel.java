package com.solrafen.solrafen.model.choosestock;

import java.util.List;

/**
 * A group of hot plates with its title and group code.
 */
public class HotPlateListModel {
    private String title;
    private String code;
    private List<HotPlateModel> plat;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public List<HotPlateModel> getPlat() {
        return plat;
    }
}
