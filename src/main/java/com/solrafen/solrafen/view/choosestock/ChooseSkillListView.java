/*
 * Renders a list of ChooseSkillModel items as news_item rows, each showing a network thumbnail and
 * a formatted update time. createView inflates the row layout, and setViewData then binds the
 * model's thumbnail and update time into it; both are hooks of the HfhListView base.
 */
package com.solrafen.solrafen.view.choosestock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.choosestock.ChooseSkillModel;
import com.solrafen.solrafen.util.myproject.ImageViewNetwork;
import com.solrafen.solrafen.util.myproject.NetworkPhotoTask;
import com.solrafen.solrafen.util.system.ContextManager;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.system.TimeUtil;
import com.solrafen.solrafen.util.view.util.HfhListView;

public class ChooseSkillListView extends HfhListView<ChooseSkillModel>{

    /**
     * Thumbnail request size is the full screen width in pixels by 120dp converted to pixels. It
     * is computed once per view instance and reused for every row.
     */
    int mImageWidth = SystemUtil.getPhoneScreenWH(ContextManager.getContext())[0];
    int mImageHeight = SystemUtil.dipTOpx(120.0F);

    public ChooseSkillListView(Context context) {
        super(context);
    }

    public ChooseSkillListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(int position, ChooseSkillModel chooseSkillModel) {

        return getView(R.layout.news_item,MATCH_PARENT,WRAP_CONTENT);
    }

    @Override
    public void setViewData(View view, int position, ChooseSkillModel chooseSkillModel) {
        ImageViewNetwork imageViewNetwork = view.findViewById(R.id.img);
        // The task carries the thumbnail value plus the fixed width and height, so every row asks
        // for an image of the same size.
        NetworkPhotoTask task = NetworkPhotoTask.build(chooseSkillModel.getThumb(),mImageWidth,mImageHeight);
        imageViewNetwork.setImageParams(task);
        TextView textView = view.findViewById(R.id.time);
        // The raw update time is formatted by TimeUtil before display.
        textView.setText(TimeUtil.getTime(chooseSkillModel.getUpdatetime()));
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
