/*
 * Shows one grid item per image folder, with the folder's first image as the cover and its name
 * followed by an image count. Folders are identified by name: the name serves as the view tag, as
 * the key in the fragment's selection controller, and as the lookup key for indexOfPath. Sorting
 * runs in a SortTask that builds a new list and swaps it into images; SortTaskCallback is the code
 * that sets sortTask back to null so a later sort can start. Delete and share map each selected
 * name back to its folder's files.
 */
package com.tools.screenshot.gallery;

import android.support.v7.widget.RecyclerView;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tools.screenshot.R;
import com.tools.screenshot.activities.MultipleImagesActivity;
import com.tools.screenshot.dialogs.SortOption;
import com.tools.screenshot.search.ImageDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

class ImageGroupAdapter extends RecyclerView.Adapter {
    final ImageDirectoriesFragment fragment;
    SortTask sortTask;
    /**
     * Replaced by the constructor's list and later by SortTask's sorted list; positions in this
     * list are the adapter positions.
     */
    LinkedList images = new LinkedList<>();

    public ImageGroupAdapter(ImageDirectoriesFragment fragment, LinkedList images) {
        this.fragment = fragment;
        this.images = images;
    }

    /**
     * Scans linearly and matches names case-insensitively. Returns the first match's position, or
     * -1 when no folder has that name.
     */
    int indexOfPath(String path) {
        for (int i = 0; i < this.images.size(); i++)
            if (((ImageDirectory) this.images.get(i)).getName().equalsIgnoreCase(path))
                return i;
        return -1;
    }

    private void updateCheckedState(ImageGroupViewHolder holder, String path) {
        if (this.fragment.selectionController.isSelected(path)) {
            holder.checkedOverlay.setVisibility(View.VISIBLE);
            return;
        }
        holder.checkedOverlay.setVisibility(View.GONE);
    }

    private void bindGroup(ImageGroupViewHolder holder, String path, File cover, int count) {
        // Folder name followed by the number of images, e.g. "Screenshots(12)"
        String info = path.substring(1 + path.lastIndexOf(File.separatorChar)) + "(" + count + ")";
        holder.infoText.setText(info);
        Picasso.with(this.fragment.getActivity()).load(cover).fit().centerCrop().into(holder.imageView);
        // Both click listeners read this tag back to get the folder name.
        holder.imageView.setTag(path);
        holder.rippleView.setOnRippleCompleteListener(new GroupItemRippleListener(this, holder));
        holder.imageView.setOnLongClickListener(new GroupItemLongClickListener(this));
    }

    /**
     * Toggles the long-pressed folder's selection by its tag and returns true so the press is
     * consumed.
     */
    boolean handleLongClick(View view) {
        this.fragment.selectionController.toggle(view.getTag().toString());
        return true;
    }

    void handleItemClick(View view) {
        // While a selection is active, a tap toggles the item instead of opening it
        if (this.fragment.selectionController.hasSelection()) {
            this.fragment.selectionController.toggle(view.getTag().toString());
            return;
        }
        // A null or empty tag, or a null result from getActivity(), opens nothing.
        String path = (String) view.getTag();
        if ((path != null) && (!path.isEmpty())) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null)
                MultipleImagesActivity.launchForResult(activity, path, 1);
        }
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageGroupViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageGroupViewHolder holder = (ImageGroupViewHolder) viewHolder;
        ImageDirectory directory = (ImageDirectory) this.images.get(position);
        File[] files = directory.getImages();
        // files[0] is used as the cover, so each listed directory must hold at least one image.
        bindGroup(holder, directory.getName(), files[0], files.length);
        updateCheckedState(holder, directory.getName());
    }

    /**
     * A sort starts only when none is pending. A call made while sortTask is set is ignored, not
     * queued.
     */
    public void sort(SortOption sortOption) {
        if (this.sortTask == null) {
            this.sortTask = new SortTask(this);
            this.sortTask.setListener(new SortTaskCallback(this));
            this.sortTask.execute(new SortOption[]{sortOption});
        }
    }

    /**
     * Selects or deselects each listed folder by name.
     */
    public void setAllSelected(boolean selected) {
        Iterator iterator = this.images.iterator();
        while (iterator.hasNext()) {
            ImageDirectory directory = (ImageDirectory) iterator.next();
            if (selected) {
                this.fragment.selectionController.select(directory.getName());
                continue;
            }
            this.fragment.selectionController.deselect(directory.getName());
        }
    }

    /**
     * For each selected name that still maps to a folder, deletes every file in that folder and
     * shows one toast per non-empty folder; names with no match are skipped. At the end the
     * selection is always cleared and the fragment reloads the folder list.
     */
    public void deleteSelected() {
        Iterator iterator = this.fragment.selectionController.getSelected().iterator();
        while (iterator.hasNext()) {
            int index = indexOfPath((String) iterator.next());
            if (index != -1) {
                File[] files = ((ImageDirectory) this.images.get(index)).getImages();
                if ((files != null) && (files.length > 0)) {
                    for (int j = 0; j < files.length; j++)
                        files[j].delete();
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null)
                        Toast.makeText(activity, this.fragment.getString(R.string.deleted_successfully), 0).show();
                }
            }
        }
        this.fragment.selectionController.clearSelection();
        this.fragment.loadDirectories();
    }

    /**
     * Collects file URIs for every image in every selected folder; for example, two selected
     * folders of 3 and 2 images give 5 URIs.
     */
    public ArrayList getSelectedUris() {
        ArrayList uris = new ArrayList();
        Iterator iterator = this.fragment.selectionController.getSelected().iterator();
        while (iterator.hasNext()) {
            int index = indexOfPath((String) iterator.next());
            if (index != -1) {
                File[] files = ((ImageDirectory) this.images.get(index)).getImages();
                if ((files != null) && (files.length > 0)) {
                    for (int j = 0; j < files.length; j++)
                        uris.add(Uri.parse("file://" + files[j].getAbsolutePath()));
                }
            }
        }
        return uris;
    }

    /**
     * Compares counts only: for example, 4 selected names with 4 folders gives true.
     */
    public boolean isAllSelected() {
        return getSelectedCount() == this.images.size();
    }

    public int getSelectedCount() {
        return this.fragment.selectionController.getSelected().size();
    }
}
