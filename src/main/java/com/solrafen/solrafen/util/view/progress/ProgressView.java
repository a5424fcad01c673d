/*
 * Draws a 60dp loading indicator: a translucent dark rounded square with a red 270-degree arc.
 * Each onDraw advances the arc's start angle and schedules the next redraw, so it keeps turning as
 * long as the view is drawn.
 */
package com.solrafen.solrafen.util.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.solrafen.solrafen.util.system.SystemUtil;
import com.solrafen.solrafen.util.view.ColorUtil;

/**
 * 加载进度: a turning arc drawn on a rounded dark square.
 */
public class ProgressView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private int mSize = SystemUtil.dipTOpx(60);
    private int mAngle;

    public ProgressView(Context context) {
        super(context);
    }

    /**
     * Always 60dp square, whatever the parent allows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mSize, mSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        mRect.set(0, 0, mSize, mSize);
        // Corner radius is one eighth of the side, 7.5dp for 60dp.
        canvas.drawRoundRect(mRect, mSize / 8f, mSize / 8f, mPaint);
        // Arc stroke is one fifteenth of the side, 4dp for 60dp.
        float stroke = mSize / 15f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(ColorUtil.redColor());
        // Insetting by a quarter on each side leaves the arc in the central half, a 30dp square
        // for 60dp.
        mRect.inset(mSize / 4f, mSize / 4f);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // Start angle moves 10 degrees per frame and wraps at 360; at one frame every 30 ms, a
        // turn takes about 1.1 s.
        mAngle = (mAngle + 10) % 360;
        postInvalidateDelayed(30);
    }
}
