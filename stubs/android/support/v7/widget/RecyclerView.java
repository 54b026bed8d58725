// Stand-in for the support library's RecyclerView: a plain vertical list that creates and binds a
// holder for every adapter position, in order, and lays the items out in rows of the layout
// manager's span count. It does not scroll, recycle or animate.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private LinearLayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // A null manager throws here; the support library accepts null.
        layoutManager.recycler = this;
        arrange();
    }

    /**
     * The animator is ignored; the support library animates item changes with it.
     */
    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null)
            this.adapter.recycler = null;
        this.adapter = adapter;
        if (adapter != null)
            adapter.recycler = this;
        rebind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    void rebind() {
        holders.clear();
        if (adapter != null) {
            for (int position = 0; position < adapter.getItemCount(); position++) {
                // viewType is always 0 here; the support library passes getItemViewType for the
                // position.
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                adapter.onBindViewHolder(holder, position);
                holders.add(holder);
            }
        }
        arrange();
    }

    void arrange() {
        for (int k = 0; k < getChildCount(); k++)
            ((ViewGroup) getChildAt(k)).removeAllViews();
        removeAllViews();
        int span = layoutManager != null ? layoutManager.spans() : 1;
        LinearLayout row = null;
        for (int k = 0; k < holders.size(); k++) {
            if (k % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View item = holders.get(k).itemView;
            ViewGroup.LayoutParams params = item.getLayoutParams();
            row.addView(item, new LayoutParams(0, params != null ? params.height : LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recycler;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** The data changed: the RecyclerView rebinds every item. */
        public final void notifyDataSetChanged() {
            if (recycler != null)
                recycler.rebind();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
