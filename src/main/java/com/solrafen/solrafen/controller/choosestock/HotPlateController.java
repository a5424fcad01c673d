/*
 * Flattens grouped hot-plate data into one list laid out in rows of three cells. The feed mission
 * is created in initData and used by every list fetch. visitSuccess parses the reply into groups.
 * For each group it emits a three-cell title row, then the group's plates padded to a multiple of
 * three, each stamped with the group's code.
 */
package com.solrafen.solrafen.controller.choosestock;

import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.feedmission.choosestock.HotPlateFeedMission;
import com.solrafen.solrafen.model.choosestock.HotPlateListModel;
import com.solrafen.solrafen.model.choosestock.HotPlateModel;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.interfaceview.FhfOperationRemindView;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

import java.util.ArrayList;
import java.util.List;

public class HotPlateController extends BaseController{
    /**
     * Created in initData rather than the constructor, so getListInfo relies on initData having
     * run first.
     */
    private HotPlateFeedMission mHotPlateFeedMission;


    public HotPlateController(FhfOperationRemindView fhfFrameLayout,
                              FhfOperationListView fhfOperationListView,
                              Object industryType) {
        super(fhfFrameLayout,fhfOperationListView,industryType);

    }

    @Override
    protected void initData() {
        super.initData();
        mHotPlateFeedMission = new HotPlateFeedMission(this);

    }

    @Override
    protected void getListInfo(int position, int pageNumber, int callInterface) {
        super.getListInfo(position, pageNumber, callInterface);
        mHotPlateFeedMission.getHotPlateList(callInterface);
    }

    @Override
    public Object visitSuccess(Object getObj, BackTask backTask) {
        // The whole reply is one JSON array of groups; each group has a title, a code and a plat
        // list of plates.
        List<HotPlateListModel> hotPlateListModels =  new MyGson().fromJson(getObj.toString(),new TypeToken<List<HotPlateListModel>>() {}.getType());

        List<HotPlateModel> hotPlateModels = new ArrayList<>();


        for (int i = 0 ; i < hotPlateListModels.size() ; i++){
            HotPlateListModel hotPlateListModel = hotPlateListModels.get(i);
            // Each group starts with three type 1 cells: its title plus two cells with empty
            // titles, so the title fills a whole row.
            HotPlateModel hotPlateTitleModel = new HotPlateModel();
            hotPlateTitleModel.setKeyTitle(hotPlateListModel.getTitle()).setType(1);
            hotPlateModels.add(hotPlateTitleModel);
            hotPlateModels.add((HotPlateModel) new HotPlateModel().setKeyTitle("").setType(1));
            hotPlateModels.add((HotPlateModel) new HotPlateModel().setKeyTitle("").setType(1));

            List<HotPlateModel> plateModels = hotPlateListModel.getPlat();
            // A null or empty plat list adds only the title row for that group.
            if (plateModels != null && plateModels.size() != 0){
                // pad the plate list to a multiple of three
                int blankCount ;
                if (plateModels.size()%3 == 0)
                    blankCount = 0;
                else blankCount = 3 - plateModels.size()%3;
                for (int j = 0 ; j<blankCount;j++){
                    // Padding cells are plain new models with no title or type set, and they are
                    // appended to the list getPlat returned, changing the group's own list in
                    // place.
                    plateModels.add(new HotPlateModel());
                }

                for (int j = 0 ; j< plateModels.size();j++){
                    // Runs after padding, so the blank cells also carry the group's code.
                    plateModels.get(j).setCode(hotPlateListModel.getCode());
                }

                hotPlateModels.addAll(plateModels);
            }
        }

        // An empty group array yields an empty list.
        return hotPlateModels;
    }
}
