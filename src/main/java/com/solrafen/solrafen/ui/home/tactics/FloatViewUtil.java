/*
 * Opens a web help page for a strategy chosen in a popup menu. addView stores each menu view's
 * model in its tag and registers this object as the click listener. onClick reads the model back
 * and either asks TacticsDetailsController for the help URL or, once a URL is cached, calls
 * getTacicsHelpSuccess directly. That method caches the URL and opens WebActivity with a parameter
 * built from the model's set and class IDs.
 */
package com.solrafen.solrafen.ui.home.tactics;

import android.content.Context;
import android.view.View;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.home.tactics.TacticsDetailsController;
import com.solrafen.solrafen.model.SetName_celue;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;

public class FloatViewUtil implements View.OnClickListener {

    private Context mContext;

    private TacticsDetailsController mTacticsDetailSController;

    /**
     * Cached by the first successful lookup so later clicks skip the request.
     */
    private String mUrl;

    /**
     * Model of the most recently clicked view, read when the URL arrives.
     */
    private SetName_celue mModel;

    private String mParamter;

    public FloatViewUtil(Context context, String parameter) {
        mContext = context;
        mParamter = parameter;
        // The context must be an HfhCommonActivity or this cast throws.
        mTacticsDetailSController = new TacticsDetailsController(this, (HfhCommonActivity) context);
    }

    /**
     * 给悬浮框添加事件
     *
     * @param v pop菜单中的一各View
     */
    public void addView(View v, SetName_celue model) {
        v.setTag(model);
        v.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        mModel = (SetName_celue) v.getTag();
        if (mUrl == null || mUrl.length() == 0) {
            mTacticsDetailSController.getTacicsHelp();
        } else {
            getTacicsHelpSuccess(mUrl);
        }
    }

    public void getTacicsHelpSuccess(String url) {
        // A null model means the clicked view was not tagged through addView.
        if (mModel == null) {
            ToastUtil.showFailMessage(R.string.hfh_data_exception);
        } else {
            mUrl = url;
            // With setID 5 and classifiedID 2 this opens
            // url?parameter=[{"setID":5,"classifiedID":2}]; the values are appended without
            // encoding.
            WebActivity.open(mContext, url + "?parameter=[{\"setID\":" + mModel.getSetID() + ",\"classifiedID\":" + mModel.getClassifiedID() +"}]");
        }
    }

}
