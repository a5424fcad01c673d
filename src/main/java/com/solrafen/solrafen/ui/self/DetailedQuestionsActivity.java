/*
 * Lists the questions of one help category. open() copies the category URL and name from a
 * ProblemAllModel into intent extras, which getUrl and getTitleString read back. initData passes
 * the list view to DetailedQuestionsController, which loads the rows from that URL. Tapping a row
 * opens that row's own URL in WebActivity, with the category name as the page title.
 */
package com.solrafen.solrafen.ui.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.DetailedQuestionsController;
import com.solrafen.solrafen.model.self.DetailedQuestionsModel;
import com.solrafen.solrafen.model.self.ProblemAllModel;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.view.self.DetailedQuestionListView;

/**
 * 
 * @FileName DetailedQuestionsActivity.java
 */
public class DetailedQuestionsActivity extends HfhCommonActivity {

    /**
     * The extra keys are the strings "0" and "1"; open() and the getters must use the same keys.
     */
    public static String KEY_URL = "0";

    public static String KEY_TITLE = "1";

    private DetailedQuestionListView mDetailedQuestionListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_detailed_questions, R.string.hfh_complete);
    }

    @Override
    protected void initView() {
        super.initView();
        // Found here because initData and setViewData both use it later.
        this.mDetailedQuestionListView = (DetailedQuestionListView) this.findViewById(R.id.detailedQuestionListView);
    }

    @Override
    protected void initTopBarView() {
        super.initTopBarView();
        // The bar title comes from the category name in the intent, not from the string resource
        // given to onCreate.
        this.mBarView.setTitle(this.getTitleString());
    }

    @Override
    protected void initData() {
        super.initData();
        DetailedQuestionsController mController = new DetailedQuestionsController(this, mDetailedQuestionListView);
        mController.getData(getUrl());
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mDetailedQuestionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row list may still be null before data arrives, and a position at or past
                // its size is rejected. For example, position 5 with 5 rows shows the
                // data-exception toast instead of throwing.
                if (mDetailedQuestionListView.getList() != null) {
                    if (position < mDetailedQuestionListView.getList().size()) {
                        DetailedQuestionsModel mDetailedQuestionsModel = mDetailedQuestionListView.getList()
                                .get(position);
                        WebActivity.open(DetailedQuestionsActivity.this, mDetailedQuestionsModel.getUrl(),
                                getTitleString());
                    } else {
                        ToastUtil.showNormalMessage(R.string.hfh_data_exception);
                    }
                } else {
                    ToastUtil.showNormalMessage(R.string.hfh_data_exception);
                }
            }
        });
    }

    /**
     * mProblemAllModel must be non-null, because its URL and name are read straight away.
     */
    public static void open(Context mContext, ProblemAllModel mProblemAllModel) {
        Intent intent = new Intent(mContext, DetailedQuestionsActivity.class);
        intent.putExtra(KEY_URL, mProblemAllModel.getCaturl());
        intent.putExtra(KEY_TITLE, mProblemAllModel.getCatname());
        mContext.startActivity(intent);
    }

    public String getUrl() {
        return this.getIntent().getStringExtra(KEY_URL);
    }

    public String getTitleString() {
        return this.getIntent().getStringExtra(KEY_TITLE);
    }

}
