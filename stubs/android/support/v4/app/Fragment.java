// Stand-in for the support library's Fragment: a small lifecycle of its own, run by
// FragmentManager. The code overrides both shrunken and real names, so the manager calls the real
// names and their default bodies call the shrunken ones.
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

    public void g(Bundle args) {
        arguments = args;
    }

    public void setArguments(Bundle args) {
        g(args);
    }

    public Bundle h() {
        return arguments;
    }

    public Bundle getArguments() {
        return h();
    }

    public p i() {
        return activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public Resources j() {
        return activity.getResources();
    }

    public Resources getResources() {
        return j();
    }

    public String a(int resId) {
        return j().getString(resId);
    }

    public String getString(int resId) {
        return a(resId);
    }

    /** setRetainInstance: the fragment outlives the recreation of its activity. */
    public void c(boolean retain) {
        this.retain = retain;
    }

    /** setHasOptionsMenu */
    public void d(boolean hasMenu) {
        this.hasMenu = hasMenu;
        if (activity != null)
            activity.invalidateOptionsMenu();
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        d(hasMenu);
    }

    public FragmentManager getFragmentManager() {
        return manager;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        d(savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    public void a(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    public boolean a(MenuItem item) {
        return false;
    }

    /** Called when the fragment's view goes away. */
    public void s() {
    }

    public void onDestroy() {
        f();
    }

    public void f() {
    }

    LayoutInflater inflater() {
        return activity.getLayoutInflater();
    }

    /** Creates the fragment and its view inside the container (none when null). */
    void create(ViewGroup container) {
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
        if (view != null && view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        s();
        onDestroy();
        view = null;
        activity = null;
        manager = null;
    }
}
