// Stand-in for the support library's GridLayoutManager: rows of spanCount items.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Unlike the support library, a count below one is not rejected.
        this.spanCount = spanCount;
    }

    public void setSpanCount(int spanCount) {
        if (spanCount != this.spanCount) {
            this.spanCount = spanCount;
            if (recycler != null)
                recycler.arrange();
        }
    }

    @Override
    int spans() {
        return spanCount;
    }
}
