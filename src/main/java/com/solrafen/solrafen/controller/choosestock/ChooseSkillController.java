/*
 * Loads the choose-skill list. Each list fetch first runs the base getListInfo, then asks a new
 * ChooseSkillFeedMission for data with the same callInterface, and visitSuccess turns the reply
 * into a List of ChooseSkillModel.
 */
package com.solrafen.solrafen.controller.choosestock;

import com.google.gson.reflect.TypeToken;
import com.solrafen.solrafen.feedmission.choosestock.ChooseSkillFeedMission;
import com.solrafen.solrafen.model.choosestock.ChooseSkillModel;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.interfaceview.FhfOperationRemindView;
import com.solrafen.solrafen.util.view.util.FhfOperationListView;

import java.lang.reflect.Type;
import java.util.List;

public class ChooseSkillController extends BaseController{


    public ChooseSkillController(FhfOperationRemindView fhfFrameLayout,
                                 FhfOperationListView fhfOperationListView) {
        super(fhfFrameLayout,fhfOperationListView);

    }

    @Override
    protected void getListInfo(int position, int pageNumber, int callInterface) {
        super.getListInfo(position, pageNumber, callInterface);
        // A fresh feed mission is built on every fetch, so this controller keeps no mission state
        // between pages.
        new ChooseSkillFeedMission(this).getChooseSkillListInfo(callInterface);
    }

    @Override
    public Object visitSuccess(Object getObj, BackTask backTask) {

        // The raw reply first goes through the base getList; the TypeToken keeps the
        // List<ChooseSkillModel> element type, which a plain class literal would lose to erasure.
        String json = getList(getObj.toString());
        Type type = new TypeToken<List<ChooseSkillModel>>() {}.getType();

        return new MyGson().fromJson(json,type);
    }


}
