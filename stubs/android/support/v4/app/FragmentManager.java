// Stand-in for the support library's FragmentManager: committed transactions run on the main
// looper after the current message (or in the activity's onStart, whichever comes first).
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity activity;
    final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The added fragment with this tag. */
    public Fragment findFragmentByTag(String tag) {
        // A null tag throws here; the support library's lookup returns null.
        for (int k = added.size() - 1; k >= 0; k--)
            if (tag.equals(added.get(k).tag))
                return added.get(k);
        return null;
    }

    /** The added fragment in this container. */
    public Fragment findFragmentById(int id) {
        for (int k = added.size() - 1; k >= 0; k--)
            if (added.get(k).containerId == id)
                return added.get(k);
        return null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void enqueue(Runnable ops) {
        pending.add(ops);
        handler.post(this::execute);
    }

    void execute() {
        boolean ran = false;
        while (!pending.isEmpty() && !activity.isDestroyed()) {
            pending.remove(0).run();
            ran = true;
        }
        if (ran)
            activity.invalidateOptionsMenu();
    }

    void add(Fragment fragment, int containerId, String tag, int enterAnim) {
        fragment.activity = activity;
        fragment.manager = this;
        fragment.containerId = containerId;
        fragment.tag = tag;
        added.add(fragment);
        // With no view of that id the fragment's view stays unattached here; the support library
        // throws IllegalArgumentException.
        fragment.create(containerId != 0 ? (ViewGroup) activity.findViewById(containerId) : null);
        if (enterAnim != 0 && fragment.view != null)
            fragment.view.startAnimation(AnimationUtils.loadAnimation(activity, enterAnim));
    }

    void replace(int containerId, Fragment fragment, int enterAnim) {
        for (Fragment old : new ArrayList<>(added))
            if (old.containerId == containerId)
                remove(old);
        add(fragment, containerId, null, enterAnim);
    }

    void remove(Fragment fragment) {
        if (added.remove(fragment))
            fragment.destroy();
    }

    /** Tears down every fragment except those kept for the next instance of the activity. */
    void destroyAll(List<Fragment> keep) {
        pending.clear();
        for (Fragment fragment : new ArrayList<>(added))
            if (keep == null || !keep.contains(fragment))
                fragment.destroy();
        added.clear();
    }
}
