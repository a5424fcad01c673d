package com.solrafen.solrafen.controller;

import com.solrafen.solrafen.feedmission.GetInterfaceUrlFeedMission;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.controller.BackTask;
import com.solrafen.solrafen.util.controller.BaseController;
import com.solrafen.solrafen.util.data.JSON;

/**
 * 获取地址接口
 *
 */
public class GetInterfaceUrlController extends BaseController {

    /** 通过参数获取地址*/
    public static final int GET_URL = 666;

    /**
     * Constructor.
     *
     * @param activity the host activity
     */
    public GetInterfaceUrlController(HfhCommonActivity activity) {
        super(activity);
    }

    /**
     * Constructor.
     *
     * @param methodObj the method object
     * @param activity  the host activity
     */
    public GetInterfaceUrlController(Object methodObj, HfhCommonActivity activity) {
        super(methodObj, activity);
    }

    /**
     *  根据名字 获取接口地址
     * @param name 接口名称
     */
    public void getInterfaceUrl(String name) {

        // The request is tagged with GET_URL so that its result can be told apart from other
        // requests on this controller.
        new GetInterfaceUrlFeedMission(this).getInterfaceUrl(GET_URL, name);
    }

    /**
     * Nothing is prepared when the request starts.
     */
    @Override public void visitStart(final BackTask msg) {
    }

    @Override public Object visitSuccess(Object data, final BackTask msg) {

        // The response text is parsed as JSON and only its "url" field is returned.
        return new JSON(data.toString()).getString("url");
    }
}
