/*
 * A horizontal tab strip built in code: setParams fills an inner LinearLayout with one fixed-width
 * TextView per title, each as wide as the screen width divided by the visible count.
 * setCurrentItem colours the selected tab, moves the underline and scrolls so the tab before it
 * stays in view, and dispatchDraw paints the underline over the children. A tap on a tab selects
 * it and then tells the listener; setCurrentItem called from code does not tell it.
 */
package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.ColorUtil;

/**
 * 滑动标题栏: tabs, of which `visible` share the width; the selected one is red and underlined.
 */
public class YNTitleScrollerLayout extends HorizontalScrollView {
    private LinearLayout mTabs;
    /**
     * Default used by the two-argument setParams; a style passed to setParams replaces it,
     * including for later colour changes.
     */
    private ParamsStyle mStyle = new ParamsStyle();
    private OnSelectItemListener mOnSelectItemListener;
    private int mCurrent;
    private int mTabWidth;
    /**
     * Left edge of the underline in pixels: the current index times the tab width.
     */
    private float mLineX;
    private Paint mPaint = new Paint();

    public interface OnSelectItemListener {
        void onSelectItemClick(int position);
    }

    public static class ParamsStyle {
        public int fontSize = 15;
        public int normalFontColor = Color.GRAY;
    }

    public YNTitleScrollerLayout(Context context) {
        super(context);
        init();
    }

    public YNTitleScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(getContext());
        addView(mTabs);
        mPaint.setColor(ColorUtil.redColor());
    }

    public void setParams(String[] titles, int visible) {
        setParams(titles, visible, mStyle);
    }

    public void setParams(String[] titles, int visible, ParamsStyle style) {
        mStyle = style;
        mTabs.removeAllViews();
        // Example: a 1080 px wide screen with visible 4 gives 270 px tabs; a visible value of 0 or
        // less counts as 1, which avoids dividing by zero.
        mTabWidth = SystemUtil.getPhoneScreenWH(getContext())[0] / Math.max(visible, 1);
        for (int i = 0; i < titles.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(titles[i]);
            textView.setTextSize(style.fontSize);
            textView.setGravity(Gravity.CENTER);
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (mOnSelectItemListener != null) {
                        mOnSelectItemListener.onSelectItemClick(position);
                    }
                }
            });
            mTabs.addView(textView, new LinearLayout.LayoutParams(mTabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Keeps the earlier selection where it can: with mCurrent 5 and three titles it becomes 2,
        // and an empty title array gives 0.
        setCurrentItem(Math.min(mCurrent, Math.max(titles.length - 1, 0)));
    }

    public void setCurrentItem(int position) {
        mCurrent = position;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == position ? ColorUtil.redColor() : mStyle.normalFontColor);
        }
        setLineStartX();
        // Example: with 270 px tabs, selecting tab 3 scrolls to 540, which leaves tab 2 at the
        // left edge; tabs 0 and 1 both scroll to 0.
        smoothScrollTo(Math.max(0, (position - 1) * mTabWidth), 0);
    }

    /**
     * Puts the underline under the current tab.
     */
    public void setLineStartX() {
        // Uses the current mTabWidth, so before setParams runs the width, and with it the line
        // position, is 0.
        mLineX = mCurrent * mTabWidth;
        invalidate();
    }

    public void setOnSelectItemListener(OnSelectItemListener l) {
        mOnSelectItemListener = l;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTabs.getChildCount() > 0) {
            // The line is 2 dp tall at the bottom edge and one tab wide; it is not drawn while
            // there are no tabs.
            int h = SystemUtil.dipTOpx(2);
            canvas.drawRect(mLineX, getHeight() - h, mLineX + mTabWidth, getHeight(), mPaint);
        }
    }
}
