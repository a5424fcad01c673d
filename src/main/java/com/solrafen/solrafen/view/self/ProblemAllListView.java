/*
 * Shows each ProblemAllModel as a full-width 40 dp row from the item_problem_all layout, with the
 * text taken from getCatname. Unlike the detailed question list, it does not touch the layout's
 * arrow view, so the arrow stays as the layout defines it.
 */
package com.solrafen.solrafen.view.self;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.self.ProblemAllModel;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.util.HfhListView;

public class ProblemAllListView extends HfhListView<ProblemAllModel> {


	public ProblemAllListView(Context context) {
		super(context);
	}

	public ProblemAllListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View createView(int position, ProblemAllModel data) {

		return getView(R.layout.item_problem_all, MATCH_PARENT, SystemUtil.dipTOpx(40));
	}

	@Override
	public void setViewData(View convertView, int position, ProblemAllModel data) {
		TextView tv_mProblem = (TextView) convertView.findViewById(R.id.titleProblem);
		// The row text comes from getCatname of the bound model.
		tv_mProblem.setText(data.getCatname());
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
