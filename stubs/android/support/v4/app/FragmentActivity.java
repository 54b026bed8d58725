// Stand-in for the support library's FragmentActivity: owns the FragmentManager, runs pending
// transactions in onStart, keeps retained fragments across recreation and hands the options menu
// to the fragments that asked for one.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
    final FragmentManager manager = new FragmentManager(this);
    private ArrayList<Fragment> retained;

    public FragmentManager getSupportFragmentManager() {
        return manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only retained fragments return here; the support library also recreates the rest from
        // saved state.
        Object last = getLastNonConfigurationInstance();
        if (last instanceof ArrayList) {
            for (Object o : (ArrayList<?>) last) {
                Fragment fragment = (Fragment) o;
                fragment.activity = this;
                fragment.manager = manager;
                manager.added.add(fragment);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        manager.execute();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        retained = new ArrayList<>();
        for (Fragment fragment : manager.added)
            if (fragment.retain)
                retained.add(fragment);
        return retained;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept fragments skip onDestroyView and keep their old view; the support library rebuilds
        // a retained fragment's view.
        manager.destroyAll(retained);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean show = super.onCreateOptionsMenu(menu);
        for (Fragment fragment : new ArrayList<>(manager.added)) {
            if (fragment.hasMenu) {
                fragment.onCreateOptionsMenu(menu, getMenuInflater());
                show = true;
            }
        }
        return show;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (super.onOptionsItemSelected(item))
            return true;
        for (Fragment fragment : new ArrayList<>(manager.added))
            if (fragment.hasMenu && fragment.onOptionsItemSelected(item))
                return true;
        return false;
    }
}
