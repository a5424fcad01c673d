/*
 * Deprecated list view that binds TopicModel items into rows inflated from the topic item layout,
 * filling a title, a description and a network-loaded head image. createView only builds the row,
 * and setViewData then looks up its child views by id and fills them. Both rely on the layout
 * having head, title and instructions ids. getItemCount returns 0 and getPageNumber returns
 * Integer.MAX_VALUE, and the base class decides how those values are used.
 */
package com.solrafen.solrafen.view.home.stockchat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.home.stockchat.TopicModel;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.myproject.ImageViewNetwork;
import com.solrafen.solrafen.util.myproject.NetworkPhotoTask;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.util.HfhListView;

/**
 * 话题列表
 *
 * @Class TopicListView
 */
@Deprecated
public class TopicListView extends HfhListView<TopicModel> {

    /**
     * 视图的高度
     */
    private int mHeight = SystemUtil.dipTOpx(71);
    /**
     * 图片的宽度
     */
    private int mPicWidth = SystemUtil.dipTOpx(37);

    public TopicListView(Context context) {
        super(context);
    }

    public TopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public View createView(int position, TopicModel data) {
        // The row fills the list's width and takes its height from its content.
        return getView(R.layout.item_topic_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void setViewData(View view, int position, TopicModel data) {
        ImageViewNetwork head = (ImageViewNetwork) view.findViewById(R.id.head);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView instructions = (TextView) view.findViewById(R.id.instructions);

        title.setText(data.getTitle());
        instructions.setText(data.getDescription());

        // The image request is square, sized to the 37dp pixel width, and the same head drawable
        // serves as the placeholder while loading and as the fallback on error.
        NetworkPhotoTask task = NetworkPhotoTask.build();
        task.width = task.height = mPicWidth;
        // The stored pic value is turned into a full image URL by Constant before it is loaded.
        task.url = Constant.getImageUrl(data.getPic());
        task.startDrawId = R.drawable.head;
        task.errorDrawId = R.drawable.head;
        head.setImageParams(task);
    }

    @Override
    public int getPageNumber() {
        return Integer.MAX_VALUE;
    }
}
