// Stand-in for the support library's GridLayoutManager under its shrunken name.
package android.support.v7.widget;

import android.content.Context;

public class ay extends GridLayoutManager {
    public ay(Context context, int spanCount) {
        super(context, spanCount);
    }
}
