package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solrafen.solrafen.util.view.ColorUtil;

/**
 * 涨跌文本: the text takes the colour of its value (red up, green down, gray zero).
 */
public class StockTextView extends TextView {

    public StockTextView(Context context) {
        super(context);
    }

    public StockTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the colour chosen for the value
     */
    public int setText(String text) {
        super.setText(text);
        int color = ColorUtil.blackColor();
        if (text != null && text.contains("-")) {
            color = ColorUtil.greenColor();
        } else if (text != null) {
            try {
                double d = Double.parseDouble(text.replace("%", "").replace("+", "").trim());
                color = d == 0 ? ColorUtil.blackColor() : ColorUtil.redColor();
            } catch (NumberFormatException e) {
                // "+自选" etc.
                if (text.startsWith("+")) {
                    color = ColorUtil.redColor();
                }
            }
        }
        setTextColor(color);
        return color;
    }
}
