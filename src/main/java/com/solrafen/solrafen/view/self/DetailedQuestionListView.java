/*
 * Shows each DetailedQuestionsModel as a full-width row built from the item_problem_all layout,
 * filling in the title and hiding the row's arrow view. createView supplies the row view and
 * setViewData binds one item's data to it.
 */
package com.solrafen.solrafen.view.self;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.self.DetailedQuestionsModel;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.util.HfhListView;

public class DetailedQuestionListView extends HfhListView<DetailedQuestionsModel> {


    public DetailedQuestionListView(Context context) {
        super(context);
    }

    public DetailedQuestionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(int position, DetailedQuestionsModel data) {

        // Rows are 50 dp tall, converted to pixels for the current screen density.
        return getView(R.layout.item_problem_all, MATCH_PARENT, SystemUtil.dipTOpx(50));
    }

    @Override
    public void setViewData(View convertView, int position, DetailedQuestionsModel data) {
        // The arrow view is looked up and set GONE on every bind, so the shared layout shows the
        // title alone in this list.
        View imageGotoRight = convertView.findViewById(R.id.imageGo);
        imageGotoRight.setVisibility(GONE);
        TextView tv_mProblem = (TextView) convertView.findViewById(R.id.titleProblem);
        tv_mProblem.setText(data.getTitle());
    }

    @Override
    public int getPageNumber() {
        // Integer.MAX_VALUE is handed to HfhListView as the page number value; its effect is
        // decided there.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
