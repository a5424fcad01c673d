/*
 * Lists stock items, each with name, code, two five-day percentage figures, a "+"/"-" toggle
 * label, and a title above a wrapping set of policy tags. The tag area is laid out by hand: each
 * tag is measured with mPaint and packed into horizontal rows. Row state sits in the totalWidth,
 * childIndex and groupIndex fields shared by both setTagText methods, and mPaint and mWidth come
 * from initView. Taps on the toggle label and on the whole item go to an optional OnClickListener.
 */
package com.solrafen.solrafen.view.home.shake;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.model.home.PoliciesModel;
import com.solrafen.solrafen.model.home.shake.ShakeStokeModel;
import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.util.HfhListView;
import com.solrafen.solrafen.util.view.util.StockTextView;

import java.util.List;

public class ShakeStockListView extends HfhListView<ShakeStokeModel> {


    public interface OnClickListener {
        /**
         * isSelected here is 0 when the tapped label starts with "+" and 1 when it shows "-", read
         * from the label text itself.
         */
        void onItemClick(ShakeStokeModel model, int isSelected);
        void onSelectItemClick(int position);
    }

    private OnClickListener mOnClickListener;
    private Paint mPaint;
    /**
     * Screen width minus 20dp; setTagText subtracts another 40dp to get the usable row width.
     */
    private float mWidth;
    /**
     * Row-packing state for one bind: the measured width used in the current row, the next tag
     * slot in that row, and the index of the current row. setTagText(List, ViewGroup) resets all
     * three.
     */
    float totalWidth;
    int childIndex;
    int groupIndex;

    public ShakeStockListView(Context context) {
        super(context);
    }

    public ShakeStockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

        mPaint = new Paint();
        // 11sp matches newTextView's setTextSize(11), which TextView reads as sp, so measured
        // widths match the drawn tags.
        mPaint.setTextSize(SystemUtil.spTopx(11));

        mWidth = SystemUtil.getPhoneScreenWH(getContext())[0] - SystemUtil.dipTOpx(20);
    }

    @Override
    public int getPageNumber() {
        return Integer.MAX_VALUE;
    }

    @Override
    public View createView(int position, ShakeStokeModel data) {
        return getView(R.layout.item_shake_sroke_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setViewData(View view, final int position, final ShakeStokeModel data) {

        TextView mNameTextView = (TextView) view.findViewById(R.id.name);
        TextView mCodeTextView = (TextView) view.findViewById(R.id.code);
        StockTextView mOwnStockTextView = (StockTextView) view.findViewById(R.id.ownStock);
        StockTextView mAllStockTextView = (StockTextView) view.findViewById(R.id.allStock);
        TextView mOwnChangeTextView = (TextView) view.findViewById(R.id.ownChange);
        TextView mTypeTitleTextView = (TextView) view.findViewById(R.id.typeTitle);
        ViewGroup mValueGroupTextView = (ViewGroup) view.findViewById(R.id.values);

        mNameTextView.setText(data.getStockName());
        mCodeTextView.setText(data.getStockID());
        mOwnStockTextView.setText(data.getMy5days() + "%");
        mAllStockTextView.setText(data.getAll5days() + "%");

        String string = getContext().getString(R.string.fhf_own_change);
        // isSelected "0" gives a "+" label and any other value, null included, gives "-".
        if ("0".equals(data.getIsSelected())) {
            string = "+" + string;
        } else {
            string = "-" + string;
        }

        mOwnChangeTextView.setText(string);
        // The model must carry a policies object, because its title is read directly. The tag rows
        // are rebuilt only when its tag list is non-null.
        PoliciesModel policiesModel = data.getPolicies();

        mTypeTitleTextView.setText(policiesModel.getTitle());
        if (policiesModel.getData() != null) {
            setTagText(policiesModel.getData(), mValueGroupTextView);
        }

        if (mOwnChangeTextView != null) {
            // The reported type is taken from the label as shown: "-" gives 1 and "+" gives 0.
            mOwnChangeTextView.setOnClickListener(new View.OnClickListener() {
                ShakeStokeModel model = data;

                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        TextView textView = (TextView) v;
                        String text = textView.getText().toString();
                        int type = 0;
                        if (text.contains("-")) {
                            type = 1;
                        }

                        mOnClickListener.onItemClick(model, type);
                    }
                }
            });
        }

        View itemAll = view.findViewById(R.id.itemAll);
        // A tap anywhere on the item reports only the position captured at this bind.
        itemAll.setOnClickListener(new View.OnClickListener() {
            int p = position;
            @Override
            public void onClick(View v) {
                if(mOnClickListener != null) {
                    mOnClickListener.onSelectItemClick(p);
                }
            }
        });
    }

    private void setTagText(List<String> tags, ViewGroup viewGroup) {
        // The values group must hold a row ViewGroup at index 0. That row is emptied and kept, and
        // all later rows are removed.
        ViewGroup viewChild = (ViewGroup) viewGroup.getChildAt(0);
        viewChild.removeAllViews();
        int i;
        // remove every row except the first, from the end so no row is skipped
        for (i = viewGroup.getChildCount() - 1; i >= 1; i--) {
            viewGroup.removeViewAt(i);
        }
        totalWidth = 0;
        childIndex = 0;
        groupIndex = 0;
        for (i = 0; i < tags.size(); i++) {
            // Three trailing spaces act as the gap between tags and are counted in each tag's
            // measured width.
            viewChild = setTagText(tags.get(i) + "   ", viewChild, viewGroup);
        }
    }

    /**
     * Places value in the current row if it fits or the row is still empty, so a tag wider than a
     * row gets a row of its own. Otherwise it moves to the next row, reusing one if present, and
     * places it there. Returns the row that now holds the tag, which becomes the current row for
     * the next tag.
     */
    private ViewGroup setTagText(String value, ViewGroup viewChild, ViewGroup viewGroup) {
        float withs = mPaint.measureText(value);
        viewChild.setVisibility(View.VISIBLE);
        // A tag fits when the row is still empty or the running width stays within mWidth minus
        // 40dp. With a 300px limit and tags of 120, 120 and 100px, the first two share row 0 at
        // 240px. The third would reach 340px, so it opens row 1 with totalWidth 100.
        if (childIndex == 0 || totalWidth + withs <= (mWidth - SystemUtil.dipTOpx(40))) {
            TextView textView;
            if (childIndex >= viewChild.getChildCount()) {
                textView = newTextView();
                viewChild.addView(textView);
            } else {
                textView = (TextView) viewChild.getChildAt(childIndex);
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(value);
            totalWidth += withs;
            childIndex++;
        } else {
            totalWidth = 0;
            groupIndex++;
            childIndex = 0;
            // After the reset childIndex is 0, so the recursive call always places the tag in the
            // first branch and recurses no deeper.
            if (groupIndex < viewGroup.getChildCount()) {    //reuse
                viewChild = setTagText(value, (ViewGroup) viewGroup.getChildAt(groupIndex), viewGroup);
            } else {
                ViewGroup newChildView = newLinearLayout();
                viewGroup.addView(newChildView);
                viewChild = setTagText(value, newChildView, viewGroup);
            }
        }
        return viewChild;
    }

    private LinearLayout newLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each extra row is horizontal and as wide as the values group, so its tags line up left
        // to right.
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    private TextView newTextView() {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        // Tag text size 11 matches the 11sp paint used for measuring.
        textView.setTextColor(0xff404040);
        textView.setTextSize(11);
        return textView;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        mOnClickListener = onItemClickListener;
    }
}
