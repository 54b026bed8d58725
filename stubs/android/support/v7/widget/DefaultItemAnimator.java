// Stand-in for the support library's DefaultItemAnimator: the stand-in RecyclerView does not
// animate, so there is nothing to hold.
package android.support.v7.widget;

public class DefaultItemAnimator {
}
