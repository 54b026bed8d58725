// Stand-in for the support library's RecyclerView.Adapter under its shrunken name;
// RecyclerView.Adapter extends it with the real names.
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class cg {
    RecyclerView recycler;

    /** Item count. */
    public abstract int a();

    /** Creates a view holder. */
    public abstract df a(ViewGroup parent, int viewType);

    /** Binds a view holder to a position. */
    public abstract void a(df holder, int position);

    /** The data changed: the RecyclerView rebinds every item. */
    public final void c() {
        if (recycler != null)
            recycler.rebind();
    }
}
