/*
 * Image view that is measured normally and then has its height forced to its measured width.
 */
package com.tools.screenshot.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose height always equals its measured width
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width wins even when the height spec is exact, for example a width of 300 makes a 300 by
        // 300 view.
        int measureDimension = getMeasuredWidth();
        setMeasuredDimension(measureDimension, measureDimension);
    }
}
