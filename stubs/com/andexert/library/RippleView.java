// Stand-in for the RippleView library's layout: reports each completed tap (click) to its listener; no animation.
package com.andexert.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {
    private OnRippleCompleteListener listener;
    private int rippleColor;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.listener = listener;
    }

    public void setRippleColor(int colorRes) {
        rippleColor = getResources().getColor(colorRes, null);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            // The listener runs at once here; the library calls it once the ripple animation ends.
            listener.onComplete(this);
        }
        return true;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
