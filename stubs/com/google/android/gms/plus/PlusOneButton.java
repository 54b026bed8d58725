// Stand-in for Google+'s PlusOneButton: a view that takes the address to +1 (nothing to show without a network).
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {
    private String url;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the address and the activity request code. */
    public void a(String url, int requestCode) {
        this.url = url;
    }
}
