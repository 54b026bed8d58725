/*
 * Lists image groups in an auto-fitting grid and drives search, selection, sharing, sorting and
 * deletion from the options menu. A background ImageSearchTask starts from onActivityCreated or
 * refresh. Its result returns through onResult into showDirectories, which installs a fresh
 * ImageGroupAdapter or shows the empty message. Selection state lives in a
 * RecyclerSelectionManager made in onViewCreated, and the menu swaps its items depending on
 * whether anything is selected. DeleteListener and SortListener call back into
 * getDirectoryAdapter, applySort and sortMode.
 */
package com.tools.screenshot.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.HomeActivity;
import com.tools.screenshot.dialogs.SortDialog;
import com.tools.screenshot.dialogs.SortOption;
import com.tools.screenshot.editing.ImageSearchTask;
import com.tools.screenshot.editing.TaskListener;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.ImageUtils;
import com.tools.screenshot.search.RecyclerSelectionManager;
import com.tools.screenshot.search.SelectionManager;
import com.tools.screenshot.widgets.AutoFitRecyclerView;

import java.util.LinkedList;

public class ImageDirectoriesFragment extends Fragment implements TaskListener {
    /**
     * Created in onViewCreated over the list; the menu code and confirmDelete need it to exist.
     */
    SelectionManager selectionController;
    private AutoFitRecyclerView directoryList;
    private TextView emptyMessage;
    /**
     * Non-null while a search runs; showDirectories clears it on every path, which lets refresh
     * start a new one.
     */
    private ImageSearchTask loadTask;
    /**
     * Index of the current sort choice; SortDialog preselects it and SortListener updates it.
     */
    int sortMode = 5;

    /**
     * Null before a non-empty result arrives or after an empty one; the cast expects only
     * ImageGroupAdapter to be installed.
     */
    final ImageGroupAdapter getDirectoryAdapter() {
        return (ImageGroupAdapter) directoryList.getAdapter();
    }

    public static ImageDirectoriesFragment newInstance() {
        return new ImageDirectoriesFragment();
    }

    private void setActivityTitle(String title) {
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    /**
     * Lets the home activity rebuild its views; skipped for any other host.
     */
    private void notifyHomeActivity() {
        Activity activity = this.getActivity();
        if (activity != null && activity instanceof HomeActivity) {
            HomeActivity home = (HomeActivity) activity;
            home.initViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_directories, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the options menu callbacks are not called for the fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);

        // With a selection, only select-all, delete and share show; without one, only sort and
        // refresh show and the title resets.
        MenuItem selectAll = menu.findItem(R.id.action_select_all);
        selectAll.setVisible(selectionController.hasSelection());

        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        deleteItem.setVisible(selectionController.hasSelection());

        MenuItem shareItem = menu.findItem(R.id.action_share);
        shareItem.setVisible(selectionController.hasSelection());

        MenuItem sortItem = menu.findItem(R.id.action_sort);
        sortItem.setVisible(!selectionController.hasSelection());

        MenuItem refreshItem = menu.findItem(R.id.action_refresh);
        refreshItem.setVisible(!selectionController.hasSelection());

        // Title
        if (!selectionController.hasSelection()) {
            setActivityTitle(getString(R.string.all_images));
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Initialize view
        this.directoryList = (AutoFitRecyclerView) v.findViewById(R.id.recycler_view);
        this.directoryList.setItemAnimator(new DefaultItemAnimator());

        // Selection controller
        this.selectionController = new RecyclerSelectionManager(this.directoryList);

        // no items view
        this.emptyMessage = (TextView) v.findViewById(R.id.tv_empty_msg);
    }

    @Override
    public void onResult(Object result) {
        // The search task's result is expected to be a LinkedList of groups.
        this.showDirectories((LinkedList) result);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result = true;
        if (id == R.id.action_select_all) {
            this.toggleSelectAll();
        } else if (id == R.id.action_share) {
            ImageGroupAdapter adapter = this.getDirectoryAdapter();
            if (adapter != null) {
                // Share selected images
                ImageUtils.shareImages(this.getActivity(), adapter.getSelectedUris());
            }
        } else if (id == R.id.action_sort) {
            // Offers name, size and last-modified sorting with sortMode preselected; SortListener
            // handles the choice.
            new SortDialog(
                    this.getActivity(),
                    new String[]{
                            getString(R.string.name),
                            getString(R.string.size),
                            getString(R.string.last_modified)
                    },
                    sortMode,
                    new SortListener(this)).show();
        } else if (id == R.id.action_refresh) {
            this.loadDirectories();
        } else if (id == R.id.action_delete) {
            this.confirmDelete();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Load image groups asynchronously
        this.loadDirectories();

        this.notifyHomeActivity();
    }

    /**
     * Installs a fresh adapter for a non-empty result; otherwise it clears the list and shows the
     * empty message. A detached fragment drops the result, failures go to analytics, and loadTask
     * is cleared on every path.
     */
    public void showDirectories(LinkedList groups) {
        Activity activity = this.getActivity();
        if (activity == null) {
            loadTask = null;
            return;
        }
        try {
            if (groups != null && !groups.isEmpty()) {
                this.directoryList.setAdapter(new ImageGroupAdapter(this, groups));
                this.emptyMessage.setVisibility(View.GONE);
            } else {
                this.directoryList.setAdapter(null);
                this.emptyMessage.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AnalyticsHelper.sendException(activity,
                    "failed to set directory list, error = " + ex.toString(),
                    true);
        } finally {
            loadTask = null;
        }
    }

    public void confirmDelete() {
        // Asks for confirmation only when something is selected; Yes deletes through
        // DeleteListener and Cancel does nothing.
        if (selectionController.hasSelection()) {
            new AlertDialog.Builder(this.getActivity())
                    .setTitle(getString(R.string.delete))
                    .setMessage(getString(R.string.delete_selected_files) + "?")
                    .setPositiveButton(getString(android.R.string.yes),
                            new DeleteListener(this))
                    .setNegativeButton(getString(android.R.string.cancel), null)
                    .create()
                    .show();
        }
    }

    public void loadDirectories() {
        // The host must be an AppCompatActivity. Action mode is set up on every call, but a new
        // search starts only when none is pending.
        AppCompatActivity compatActivity =
                (AppCompatActivity) this.getActivity();
        if (compatActivity != null) {
            selectionController.setActionMode(compatActivity);
            if (loadTask == null) {
                loadTask = new ImageSearchTask(this.getActivity());
                loadTask.setListener(this);
                loadTask.execute();
            }
        }
    }

    public void toggleSelectAll() {
        ImageGroupAdapter adapter = this.getDirectoryAdapter();
        if (adapter != null) {
            // When everything is selected this clears the selection; otherwise it selects all.
            adapter.setAllSelected(!adapter.isAllSelected());
        }
    }

    public void applySort(SortOption selection) {
        ImageGroupAdapter adapter = this.getDirectoryAdapter();
        // Does nothing when no adapter is installed.
        if (adapter != null) {
            adapter.sort(selection);
        }
    }
}
