/*
 * Shows a list of common questions and opens the detail screen for a tapped entry. onCreate passes
 * the layout and a title string resource to HfhCommonActivity. The base class's initView,
 * setViewData and initData hooks then bind the list, attach the click handler and start a
 * ProblemsController that fills the list. The static open method is the launcher.
 */
package com.solrafen.solrafen.ui.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.ProblemsController;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.view.self.ProblemAllListView;

public class SelfQAActivity extends HfhCommonActivity {

    /**
     * The list view holds its own data list; the click handler reads items from it through
     * getList.
     */
    private ProblemAllListView mProblemAllListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.self_qa_activity,
                R.string.hfh_common_problems);
    }

    @Override
    protected void initView() {
        super.initView();
        mProblemAllListView = (ProblemAllListView) findViewById(R.id.problemAllListView);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mProblemAllListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // 跳转详细问题
                        if (mProblemAllListView.getList() != null
                                && mProblemAllListView.getList().size() > position) {
                            DetailedQuestionsActivity.open(
                                    SelfQAActivity.this,
                                    mProblemAllListView.getList().get(position));
                        }

                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // The controller is created with the list view and not kept as a field; each initData call
        // starts a fresh load.
        new ProblemsController(this, mProblemAllListView).getData();
    }

    /**
     * Static launcher: callers only need a Context, and no extras are attached to the intent.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, SelfQAActivity.class);
        context.startActivity(intent);
    }
}
