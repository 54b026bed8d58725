// Stand-in for the support library's FragmentTransaction.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final ArrayList<Runnable> ops = new ArrayList<>();
    private int enterAnim;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** Custom animations; the enter animation plays on the added fragment's view. */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        enterAnim = enter;
        return this;
    }

    /** Replaces what the container holds. */
    public FragmentTransaction replace(int containerId, Fragment fragment) {
        ops.add(() -> manager.replace(containerId, fragment, enterAnim));
        return this;
    }

    /** Adds a fragment without a container. */
    public FragmentTransaction add(Fragment fragment, String tag) {
        ops.add(() -> manager.add(fragment, 0, tag, 0));
        return this;
    }

    /** Commits: the operations run later on the main looper. */
    public void commit() {
        ArrayList<Runnable> batch = new ArrayList<>(ops);
        manager.enqueue(() -> {
            for (Runnable op : batch)
                op.run();
        });
    }
}
