// Stand-in for the support library's Fragment: a small lifecycle of its own, run by
// FragmentManager.
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    FragmentManager manager;
    int containerId;
    String tag;
    View view;
    boolean retain;
    boolean hasMenu;
    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public Resources getResources() {
        // Without an activity this throws NullPointerException; the support library's Fragment
        // throws IllegalStateException when not attached.
        return activity.getResources();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    /** The fragment outlives the recreation of its activity. */
    public void setRetainInstance(boolean retain) {
        this.retain = retain;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        this.hasMenu = hasMenu;
        if (activity != null)
            activity.invalidateOptionsMenu();
    }

    public FragmentManager getFragmentManager() {
        return manager;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /** Called when the fragment's view goes away. */
    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    LayoutInflater inflater() {
        return activity.getLayoutInflater();
    }

    /** Creates the fragment and its view inside the container (none when null). */
    void create(ViewGroup container) {
        // Callbacks get a null Bundle here; the support library passes saved state on recreation.
        onCreate(null);
        view = onCreateView(inflater(), container, null);
        if (view != null) {
            if (container != null)
                container.addView(view);
            onViewCreated(view, null);
        }
        onActivityCreated(null);
        started();
    }

    void started() {
    }

    void destroy() {
        // The view leaves its parent before onDestroyView here; the support library calls
        // onDestroyView first.
        if (view != null && view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        onDestroyView();
        onDestroy();
        view = null;
        activity = null;
        manager = null;
    }
}
