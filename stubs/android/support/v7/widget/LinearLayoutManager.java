// Stand-in for the support library's LinearLayoutManager: one item per row.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;
    RecyclerView recycler;

    public LinearLayoutManager(Context context) {
    }

    /** The stand-in RecyclerView lays out vertical lists only. */
    public void setOrientation(int orientation) {
    }

    int spans() {
        return 1;
    }
}
