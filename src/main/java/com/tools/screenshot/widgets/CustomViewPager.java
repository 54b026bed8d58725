/*
 * A ViewPager that swallows any exception thrown while it decides whether to intercept a touch.
 * When that happens the stack trace is printed and the event is treated as not intercepted.
 */
package com.tools.screenshot.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;

        // On an exception, result stays false, so the child view keeps receiving the gesture.
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            // Touch handling errors of the pager are ignored
            e.printStackTrace();
        }

        return result;
    }
}
