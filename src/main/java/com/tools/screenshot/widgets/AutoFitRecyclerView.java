/*
 * Lays out a RecyclerView as a grid whose number of columns follows the view's measured width. The
 * constructors read an optional `android:columnWidth` attribute and install a one-column
 * GridLayoutManager. Each measure pass then divides the measured width by that column width and
 * updates the span count on the same manager.
 */
package com.tools.screenshot.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tools.screenshot.R;

public class AutoFitRecyclerView extends RecyclerView {

    private GridLayoutManager layoutManager;
    /**
     * Column width in pixels, or -1 when the layout gave none; only positive values make onMeasure
     * change the span count.
     */
    private int columnWidth = -1;
    private int spanCount;

    public AutoFitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    // -------------------------------------------------------------------
    // PRIVATE METHODS
    // -------------------------------------------------------------------

    /**
     * Obtains the resource attribute if specified along with the stock Android
     * attributes.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // Index 0 refers to the single entry of attrsArray; -1 is kept when the attribute is
            // absent.
            columnWidth = array.getDimensionPixelSize(0, -1);

            array.recycle();
        }

        // Set defaults
        spanCount = 1;
        // Span count starts at 1, and the manager is kept in a field so onMeasure can change its
        // span count later.
        layoutManager = new GridLayoutManager(context, spanCount);
        setLayoutManager(layoutManager);
    }

    // -------------------------------------------------------------------
    // PUBLIC METHODS
    // -------------------------------------------------------------------
    public int getColumnWidth() {
        // Falls back to the image_view_width dimension when no positive width was read; onMeasure
        // reads the field, not this getter.
        if (columnWidth > 0) {
            return columnWidth;
        } else {
            return getResources().getDimensionPixelSize(R.dimen.image_view_width);
        }
    }

    // -------------------------------------------------------------------
    // OVERRIDE METHODS
    // -------------------------------------------------------------------
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        if (columnWidth > 0) {
            // Integer division floors the count: width 1080 with column 300 gives 3, width 200
            // gives 0, and Math.max raises that to 1.
            spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            layoutManager.setSpanCount(spanCount);
        }
    }

}
