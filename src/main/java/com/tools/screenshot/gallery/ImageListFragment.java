/*
 * Shows the images of one folder in a grid with multi-select, or the favorites when the path
 * equals the favorites string. reloadFiles gathers the File list on the calling thread, then runs
 * an ImageLoadTask over the paths. That task's result arrives through onResult as the favorite
 * flag list, and bindAdapter pairs the flags with the files in a new ImageFileAdapter. The options
 * menu switches between selection actions and browsing actions depending on whether anything is
 * selected.
 */
package com.tools.screenshot.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.HomeActivity;
import com.tools.screenshot.activities.MultipleImagesActivity;
import com.tools.screenshot.database.FavoritesDatabase;
import com.tools.screenshot.dialogs.SortDialog;
import com.tools.screenshot.dialogs.SortOption;
import com.tools.screenshot.editing.ImageLoadTask;
import com.tools.screenshot.editing.TaskListener;
import com.tools.screenshot.files.FileUtils;
import com.tools.screenshot.files.ImageUtils;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.search.RecyclerSelectionManager;
import com.tools.screenshot.search.SelectionManager;
import com.tools.screenshot.widgets.AutoFitRecyclerView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ImageListFragment extends Fragment
        implements TaskListener, FilenameFilter {
    /**
     * Null until bindAdapter succeeds, and set back to null when there is nothing to show, so
     * callers check it before use.
     */
    ImageFileAdapter adapter;
    /**
     * Created in onCreateView, so the methods that use it without a check need the view to exist
     * first.
     */
    SelectionManager selectionHelper;
    /**
     * Passed to SortDialog as the current choice; SortChoiceListener stores the new pick here.
     */
    Integer sortChoice = Integer.valueOf(5);
    private AutoFitRecyclerView recyclerView;
    private TextView emptyMessage;
    /**
     * Null until a sort option is chosen; loadFiles hands it to FileUtils.sortFiles either way.
     */
    private Comparator comparator;
    /**
     * Comes from the EXTRA_DIRECTORY_PATH argument and holds either a folder path or the favorites
     * string.
     */
    private String directoryPath;
    private List imageFiles;
    private List favoriteFlags;
    private ImageLoadTask loadTask;

    /**
     * Shows the empty message in place of the grid. The null checks let it run before the views
     * exist.
     */
    private void resetAdapter() {
        this.adapter = null;
        if (this.recyclerView != null)
            this.recyclerView.setAdapter(null);
        if (this.emptyMessage != null)
            this.emptyMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null rather than an empty array when there are no files; reloadFiles calls it only
     * after checking that the list is non-empty.
     */
    private String[] getFilePaths() {
        String[] paths = null;
        if ((this.imageFiles != null) && (!this.imageFiles.isEmpty())) {
            paths = new String[this.imageFiles.size()];
            for (int i = 0; i < paths.length; i++)
                paths[i] = ((File) this.imageFiles.get(i)).getAbsolutePath();
        }
        return paths;
    }

    /**
     * HomeActivity and MultipleImagesActivity each get their own setup call; any other host gets
     * none.
     */
    private void updateHostActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if ((activity instanceof HomeActivity))
                ((HomeActivity) activity).initViews();
            else if ((activity instanceof MultipleImagesActivity))
                ((MultipleImagesActivity) activity).loadAdsIfNeeded();
        }
    }

    /**
     * Returns null for a null or empty path, so callers must check the result.
     */
    public static ImageListFragment newInstance(String directoryPath) {
        if ((directoryPath != null) && (!directoryPath.isEmpty())) {
            ImageListFragment fragment = new ImageListFragment();
            Bundle arguments = new Bundle();
            arguments.putString("EXTRA_DIRECTORY_PATH", directoryPath);
            fragment.setArguments(arguments);
            return fragment;
        }
        return null;
    }

    /**
     * Chooses one of six FileUtils comparators from the icon (ascending or not) and from a label
     * match against the name, size and last-modified strings. A label that matches none of them
     * keeps the previous comparator.
     */
    void setSortOption(SortOption sortOption) {
        if (sortOption.getIconRes() == R.drawable.ic_ascending) {
            if (sortOption.getLabel().equals(getString(R.string.name)))
                this.comparator = FileUtils.nameAscComparator;
            else if (sortOption.getLabel().equals(getString(R.string.size)))
                this.comparator = FileUtils.sizeAscComparator;
            else if (sortOption.getLabel().equals(getString(R.string.last_modified)))
                this.comparator = FileUtils.modifiedAscComparator;
        } else if (sortOption.getLabel().equals(getString(R.string.name)))
            this.comparator = FileUtils.nameDescComparator;
        else if (sortOption.getLabel().equals(getString(R.string.size)))
            this.comparator = FileUtils.sizeDescComparator;
        else if (sortOption.getLabel().equals(getString(R.string.last_modified)))
            this.comparator = FileUtils.modifiedDescComparator;
    }

    private void setTitle2(String title) {
        Activity activity = getActivity();
        if (activity != null)
            activity.setTitle(title);
    }

    /**
     * Keeps, in database order, only the favorites whose files still exist. If the database
     * returns no paths, imageFiles stays as loadFiles left it, either cleared or null.
     */
    private void loadFavorites(Context context) {
        FavoritesDatabase database = new FavoritesDatabase(context);
        String[] paths = database.getAllPaths();
        if ((paths != null) && (paths.length > 0)) {
            this.imageFiles = new ArrayList();
            ArrayList missingPaths = new ArrayList();
            for (int i = 0; i < paths.length; i++) {
                String path = paths[i];
                File file = new File(path);
                if (file.exists()) {
                    this.imageFiles.add(file);
                    continue;
                }
                missingPaths.add(path);
            }
            // Favorites whose files no longer exist are handed to a background thread
            if (!missingPaths.isEmpty())
                new FavoriteCleanupThread(this, database, missingPaths).start();
        }
    }

    /**
     * Lists the folder through accept, then sorts by ScreenshotHelper's date comparator when there
     * are two or more files. A missing or empty folder leaves imageFiles unchanged.
     */
    private void loadDirectory(Context context) {
        File directory = new File(this.directoryPath);
        if (directory.exists()) {
            File[] files = directory.listFiles(this);
            if ((files != null) && (files.length > 0)) {
                this.imageFiles = new ArrayList();
                this.imageFiles.addAll(Arrays.asList(files));
                if (files.length > 1)
                    Collections.sort(this.imageFiles, ScreenshotHelper.getFileDateComparator());
            }
        }
    }

    /**
     * Empties the old list, refills it from either the favorites or the folder, then applies the
     * chosen comparator on top of whatever order the loader produced.
     */
    private void loadFiles(Context context) {
        if (this.imageFiles != null)
            this.imageFiles.clear();
        // Favorites are recognized by the path equaling the favorites string, not by any folder on
        // disk.
        if (this.directoryPath.equals(context.getString(R.string.favorites))) {
            loadFavorites(context);
            FileUtils.sortFiles(this.imageFiles, this.comparator);
            return;
        }
        loadDirectory(context);
        FileUtils.sortFiles(this.imageFiles, this.comparator);
    }

    /**
     * Does nothing without an adapter or a selection. The delete itself runs in
     * DeleteConfirmListener on confirm; Cancel has no listener, so it only dismisses the dialog.
     */
    public void showDeleteDialog() {
        if ((this.adapter != null) && (this.selectionHelper.hasSelection())) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.setTitle(getString(R.string.delete)).setMessage(getString(R.string.delete_selected_files) + "?").setPositiveButton(getString(android.R.string.yes), new DeleteConfirmListener(this)).setNegativeButton(getString(android.R.string.cancel), null).create();
                dialog.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multiple_images, container, false);
        this.recyclerView = ((AutoFitRecyclerView) view.findViewById(R.id.recycler_view));
        // The selection manager is built on this recycler view, so it exists only once the view
        // has been created.
        this.selectionHelper = new RecyclerSelectionManager(this.recyclerView);
        this.emptyMessage = ((TextView) view.findViewById(R.id.tv_empty_msg));
        return view;
    }

    /**
     * Flips between all selected and none selected; for example, 2 of 5 selected becomes 5 of 5,
     * and 5 of 5 becomes none.
     */
    public void toggleSelectAll() {
        if (this.adapter != null)
            this.adapter.setAllSelected(!this.adapter.isAllSelected());
    }

    /**
     * A null or empty file list makes the adapter constructor throw, and the catch falls back to
     * resetAdapter.
     */
    public void bindAdapter(Context context) {
        try {
            this.adapter = new ImageFileAdapter(this, this.imageFiles, this.favoriteFlags);
            this.recyclerView.setAdapter(this.adapter);
            this.emptyMessage.setVisibility(View.GONE);
            return;
        } catch (Resources.NotFoundException notFound) {
            // Thrown by the adapter when there are no images to show
            resetAdapter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to run for this fragment.
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null)
            this.directoryPath = arguments.getString("EXTRA_DIRECTORY_PATH");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        // Every rebuild of the menu, such as after supportInvalidateOptionsMenu, decides each
        // item's visibility from whether anything is selected.
        menu.findItem(R.id.action_select_all).setVisible(this.selectionHelper.hasSelection());
        menu.findItem(R.id.action_delete).setVisible(this.selectionHelper.hasSelection());
        menu.findItem(R.id.action_share).setVisible(this.selectionHelper.hasSelection());
        menu.findItem(R.id.action_sort).setVisible(!this.selectionHelper.hasSelection());
        menu.findItem(R.id.action_refresh).setVisible(!this.selectionHelper.hasSelection());
        // The title shows the folder's file name only when nothing is selected.
        if (!this.selectionHelper.hasSelection())
            setTitle2(FileUtils.getFileName(new File(this.directoryPath)));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Listener entry for ImageLoadTask; the result is treated as the favorite flag list.
     */
    @Override
    public void onResult(Object result) {
        onFilesLoaded((List) result);
    }

    /**
     * flags holds one Boolean per file, in imageFiles order, used as favorite marks. It is dropped
     * when getActivity() returns null.
     */
    public void onFilesLoaded(List flags) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            this.favoriteFlags = flags;
            bindAdapter(activity);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Each listed item returns true, and any other id goes to the superclass.
        switch (item.getItemId()) {
            default:
                handled = super.onOptionsItemSelected(item);
                break;
            case R.id.action_select_all:
                toggleSelectAll();
                handled = true;
                break;
            case R.id.action_share:
                // ImageUtils does the sharing, using the selected files' URIs.
                if (this.adapter != null)
                    ImageUtils.shareImages(getActivity(), this.adapter.getSelectedUris());
                handled = true;
                break;
            case R.id.action_sort:
                // SortChoiceListener applies the picked option and reloads the files.
                new SortDialog(getActivity(), new String[]{getString(R.string.name), getString(R.string.size), getString(R.string.last_modified)}, this.sortChoice, new SortChoiceListener(this)).show();
                handled = true;
                break;
            case R.id.action_refresh:
                reloadFiles(getActivity());
                handled = true;
                break;
            case R.id.action_delete:
                showDeleteDialog();
                handled = true;
        }
        return handled;
    }

    /**
     * The FilenameFilter used by loadDirectory. It keeps a name when its lowercase form ends with
     * the lowercase form of any image_formats entry; for example, SHOT.PNG passes if the array
     * holds .png.
     */
    @Override
    public boolean accept(File dir, String name) {
        boolean accepted = false;
        // The array is read from resources on every call, which means once per listed file.
        String[] formats = getResources().getStringArray(R.array.image_formats);
        int count = formats.length;
        for (int j = 0; j < count; j++)
            if (name.toLowerCase(Locale.getDefault()).endsWith(formats[j].toLowerCase(Locale.getDefault()))) {
                accepted = true;
                break;
            }
        return accepted;
    }

    /**
     * Does nothing for a null context. With no files, it shows the empty message and starts no
     * task; otherwise it starts a new ImageLoadTask and keeps it so a later reload or onDestroy
     * can cancel it.
     */
    public void reloadFiles(Context context) {
        if (context != null) {
            // A load still running would deliver flags for the old file list.
            if (this.loadTask != null)
                this.loadTask.cancel(true);
            loadFiles(context);
            if ((this.imageFiles == null) || (this.imageFiles.isEmpty())) {
                resetAdapter();
                return;
            }
            this.loadTask = new ImageLoadTask(getActivity());
            this.loadTask.setListener(this);
            // The paths array is passed as the single varargs element.
            this.loadTask.execute(new String[][]{getFilePaths()});
        }
    }

    /**
     * Returns true, after deselecting every file through the adapter, when a selection existed;
     * returns false otherwise.
     */
    public boolean clearSelection() {
        boolean cleared;
        if (this.selectionHelper.hasSelection()) {
            cleared = true;
            if (this.adapter != null)
                this.adapter.setAllSelected(false);
            return cleared;
        } else {
            cleared = false;
            return cleared;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so selectionHelper exists here; the host must be an
        // AppCompatActivity for this cast to succeed.
        this.selectionHelper.setActionMode((AppCompatActivity) getActivity());
        reloadFiles(getActivity());
        updateHostActivity();
    }

    /**
     * Cancels any load still running before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (this.loadTask != null)
            this.loadTask.cancel(true);
        super.onDestroy();
    }
}
