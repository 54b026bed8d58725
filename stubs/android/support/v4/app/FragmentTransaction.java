// Stand-in for the support library's FragmentTransaction (also named ah, which extends it).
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
    public FragmentTransaction a(int enter, int exit) {
        enterAnim = enter;
        return this;
    }

    /** Replaces what the container holds. */
    public FragmentTransaction b(int containerId, Fragment fragment) {
        ops.add(() -> manager.replace(containerId, fragment, enterAnim));
        return this;
    }

    /** Adds a fragment without a container. */
    public FragmentTransaction a(Fragment fragment, String tag) {
        ops.add(() -> manager.add(fragment, 0, tag, 0));
        return this;
    }

    /** Commits: the operations run later on the main looper. */
    public void a() {
        ArrayList<Runnable> batch = new ArrayList<>(ops);
        manager.enqueue(() -> {
            for (Runnable op : batch)
                op.run();
        });
    }
}
