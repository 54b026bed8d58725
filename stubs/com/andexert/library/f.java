// Stand-in for the RippleView library's completion listener under its shrunken name: a(RippleView).
package com.andexert.library;

public interface f extends RippleView.OnRippleCompleteListener {
    void a(RippleView rippleView);

    @Override
    default void onComplete(RippleView rippleView) {
        a(rippleView);
    }
}
