/*
 * Lists topics and turns the JSON string of a tapped item into a jump through YNJumpManager.
 * initData builds TopicStockController over the list, and onActivityCreated asks it for the
 * starting data with a null argument. Each tap copies code, url, content, title and data from the
 * JSON into a Parameter. A "barometer" code records a statistic, marks the page as shareable and
 * uses the "web" function, while any other code uses "jump".
 */
package com.solrafen.solrafen.ui.home.browse;

import android.os.Bundle;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.home.stockchat.TopicStockController;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.data.JSON;
import com.solrafen.solrafen.util.manager.YNJumpManager;
import com.solrafen.solrafen.util.view.review.YNListView;
import com.solrafen.solrafen.util.view.util.HfhListView;

public class TopicStockFragment extends BaseFragment {

    private YNListView mTopicListView;
    private TopicStockController mTopicStockController;

    @Override
    public int getViewResource() {
        return R.layout.fragment_topic_view;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopicListView = (YNListView) findViewById(R.id.topicListView);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mTopicListView.setOnItemClickListener(new HfhListView.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String s) {
                JSON json = new JSON(s);
                YNJumpManager.Params params = new YNJumpManager.Params();
                YNJumpManager.Parameter parameter = new YNJumpManager.Parameter();
                // params keeps a reference to parameter, so the fields set below still reach it.
                params.parameter = parameter;
                parameter.page = json.getString("code");
                params.context = getActivity();
                parameter.url = json.getString("url");
                parameter.content = json.getString("content");
                parameter.title = json.getString("title");
                parameter.data = json.getString("data");

                // With the constant first, a null code does not throw and takes the jump branch.
                if ("barometer".equals(parameter.page)) {
                    addUmengClick("home_qingyubiao");
                    parameter.isShare = 1;
                    params.function = "web";
                } else {
                    params.function = "jump";
                }
                // Called last, once every field of params and parameter has been set.
                YNJumpManager.setParams(params);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The controller is built on the fragment's frame layout and the list, and it must exist
        // before onActivityCreated uses it.
        mTopicStockController = new TopicStockController(mHfhFrameLayout, mTopicListView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTopicStockController.getStartListData(null);
    }
}
