// Stand-in for Google+'s PlusOneButton: a small placeholder button with "+1" on it that takes the
// address to +1 (nothing to send it to without a network).
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class PlusOneButton extends TextView {
    private String url;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    /** Sets the address and the activity request code. */
    public void initialize(String url, int requestCode) {
        this.url = url;
    }
}
