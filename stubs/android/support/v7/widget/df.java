// Stand-in for the support library's RecyclerView.ViewHolder under its shrunken name;
// RecyclerView.ViewHolder extends it.
package android.support.v7.widget;

import android.view.View;

public abstract class df {
    /** The item view. */
    public final View a;

    public df(View itemView) {
        a = itemView;
    }
}
