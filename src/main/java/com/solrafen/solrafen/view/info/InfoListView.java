/*
 * News list that binds InformationModel items into rows showing title, description and update
 * time, and for type 0 also a thumbs-up and a reply control. setType chooses the mode before rows
 * are bound, and setOnInfoItemListener supplies the receiver for taps. Each tap area gets its own
 * MyOnClickListener carrying the item, an action code and the row position. A thumbs-up updates
 * the item and its count on screen before telling the listener, while a reply only forwards to the
 * listener.
 */
package com.solrafen.solrafen.view.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.home.info.InformationModel;
import com.solrafen.solrafen.util.animation.Animation;
import com.solrafen.solrafen.util.data.DataUtil;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.TimeUtil;
import com.solrafen.solrafen.util.view.util.HfhListView;

/**
 * 资讯列表
 *
 * @Class InfoListView
 */
public class InfoListView extends HfhListView<InformationModel> {

    /**
     * 0 shows and wires the thumbs-up and reply controls; any other value leaves them as the
     * layout has them.
     */
    private int mType = 0;
    private OnInfoItemListener mOnInfoItemListener;

    public InfoListView(Context context) {
        super(context);
    }

    public InfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        mType = type;
    }

    public void setOnInfoItemListener(OnInfoItemListener l) {
        mOnInfoItemListener = l;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public View createView(int position, InformationModel data) {
        return getView(
                R.layout.item_info_analysis_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setViewData(View view, int position, final InformationModel data) {
        TextView titleView = (TextView) view.findViewById(R.id.informationTitle);
        TextView contentView = (TextView) view.findViewById(R.id.content);
        TextView timeView = (TextView) view.findViewById(R.id.time);
        ViewGroup mThumpUpLayout = (ViewGroup) view.findViewById(R.id.thumbUp);
        ViewGroup mOnMessageLayout = (ViewGroup) view.findViewById(R.id.onMessage);

        if (mType == 0) {
            mThumpUpLayout.setVisibility(View.VISIBLE);
            mOnMessageLayout.setVisibility(View.VISIBLE);
            mThumpUpLayout.setOnClickListener(new MyOnClickListener(data, 0, position));
            mOnMessageLayout.setOnClickListener(new MyOnClickListener(data, 1, position));

            TextView thumbTextView = (TextView) view.findViewById(R.id.thumbUpCount);
            TextView onMessageTextView = (TextView) view.findViewById(R.id.onMessageCount);

            if (!data.isThumpUp()) {
                ((ImageView) view.findViewById(R.id.thumbUpIcon)).setImageResource(R.drawable.hfh_thumb_up);
            } else {
                ((ImageView) view.findViewById(R.id.thumbUpIcon)).setImageResource(R.drawable.hfh_thumb_up_on);
            }
            // A count of "0" or empty shows the text 赞 instead of a number; e.g. "5" shows 5.
            thumbTextView.setText(!data.getZan().equals("0") && !"".equals(data.getZan()) ? data.getZan() : "赞");
        }
        // Trimming fails on a null title or description; the exception is caught so the time below
        // is still set.
        try {
            titleView.setText(data.getTitle().trim());
            contentView.setText(data.getDescription().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeView.setText(TimeUtil.getTime(data.getUpdatetime()));
    }

    /**
     * 监听事件
     */
    public interface OnInfoItemListener {

        /**
         * 点赞
         */
        public void onThumbUp(InformationModel infoModel, int position);

        /**
         * 回复留言
         */
        public void onReplyMessage(InformationModel infoModel, int position);
    }

    /**
     * type 0 handles thumbs-up and type 1 handles reply; index is the row position passed on to
     * the listener.
     */
    class MyOnClickListener implements View.OnClickListener {

        private InformationModel informationModel;
        private int type = 0;
        private int index;

        public MyOnClickListener(InformationModel model, int type, int index) {
            this.informationModel = model;
            this.type = type;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The scale animation plays on every tap, even when no listener is set.
            Animation.startAnimation(v, R.anim.fhf_scale_2);
            // With no listener set, a tap changes nothing but the animation.
            if (mOnInfoItemListener != null) {
                if (type == 0) {
                    // An item already liked only gets a toast, so the count can't be raised twice.
                    if (informationModel.isThumpUp()) {
                        ToastUtil.showNormalMessage("您已经点赞了");
                    } else {
                        ((ImageView) v.findViewById(R.id.thumbUpIcon)).setImageResource(R.drawable.hfh_thumb_up_on);
                        informationModel.setThumpUp(true);
                        TextView thumbTextView = (TextView) v.findViewById(R.id.thumbUpCount);
                        // The count is bumped from the stored value, e.g. "4" shows 5; setZan runs
                        // after onThumbUp, so the listener still sees "4" on the model.
                        int thumbUpCount = DataUtil.getInt(informationModel.getZan()) + 1;
                        thumbTextView.setText(thumbUpCount + "");
                        mOnInfoItemListener.onThumbUp(informationModel, index);
                        informationModel.setZan(thumbUpCount + "");
                    }
                } else if (type == 1) {
                    mOnInfoItemListener.onReplyMessage(informationModel, index);
                }
            }
        }
    }
}
