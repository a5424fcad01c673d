/*
 * Shows one banner image and opens its link when tapped. setParams must be called before
 * onActivityCreated, which builds the image request from mImageUrl. The request is sized to 130dp
 * high and the first value of getPhoneScreenWH wide, and the image view created in getShowView
 * stretches it with FIT_XY. A tap with a non-empty mUrl hands YNJumpManager a "web" jump to that
 * URL and records a "home_lunbotu" click statistic.
 */
package com.solrafen.solrafen.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.manager.YNJumpManager;
import com.solrafen.solrafen.util.myproject.ImageViewNetwork;
import com.solrafen.solrafen.util.myproject.NetworkPhotoTask;
import com.solrafen.solrafen.util.system.SystemUtil;

/**
 * banner
 */
public class BannerFragment extends BaseFragment{

    /**
     * Image path. Constant.getImageBanalerUrl turns it into the request URL.
     */
    public String mImageUrl;

    /**
     * Link opened on tap. When null or empty, taps do nothing.
     */
    public String mUrl;

    @Override
    public int getViewResource() {
        return 0;
    }

    @Override
    public View getShowView() {
        ImageViewNetwork imageViewNetwork = new ImageViewNetwork(getContext());
        imageViewNetwork.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageViewNetwork;
    }

    /**
     * 设置参数
     * @param imageUrl
     * @param url
     */
    public void setParams(String imageUrl, String url){
        mImageUrl = imageUrl;
        mUrl = url;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NetworkPhotoTask task = NetworkPhotoTask.build();
        task.url = Constant.getImageBanalerUrl(mImageUrl);
        task.height = SystemUtil.dipTOpx(130.0F);
        task.width = SystemUtil.getPhoneScreenWH(getContext())[0];
        ((ImageViewNetwork)mShowView).setImageParams(task);
        mShowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The jump parameters are filled in and passed to YNJumpManager.setParams, which performs
        // the jump.
        if (mUrl != null && mUrl.length() != 0) {
            YNJumpManager.Params params = new YNJumpManager.Params();
            params.parameter = new YNJumpManager.Parameter();
            params.function = "web";
            params.parameter.url = mUrl;
            params.context = getContext();
            YNJumpManager.setParams(params);
            ((HfhCommonActivity) getContext()).addUmengClickStatistics("home_lunbotu");
        }
    }
}
