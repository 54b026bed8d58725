/*
 * Feeds a grid of image files to a RecyclerView, pairing each file with the favorite flag at the
 * same position. Selection lives in the owning fragment's selection helper and is keyed by
 * absolute path. The adapter puts that path in each image's tag so the click listeners can toggle
 * it, and the bulk actions (select all, delete, share) read or write the same helper.
 */
package com.tools.screenshot.gallery;

import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tools.screenshot.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageFileAdapter extends RecyclerView.Adapter {
    final ImageListFragment fragment;
    private List favoriteFlags;
    private List files;

    /**
     * A null or empty list throws Resources.NotFoundException, which ImageListFragment.bindAdapter
     * catches to show its empty message. favoriteFlags is not checked, yet it must have an entry
     * for every file position, because onBindViewHolder reads it by position.
     */
    public ImageFileAdapter(ImageListFragment fragment, List files, List favoriteFlags) {
        this.fragment = fragment;
        this.files = files;
        if ((this.files == null) || (this.files.isEmpty()))
            throw new Resources.NotFoundException("images not found");
        this.favoriteFlags = favoriteFlags;
    }

    /**
     * Binding is skipped entirely when getActivity() returns null.
     */
    private void bindFile(RecyclerView.ViewHolder viewHolder, File file, boolean favorite) {
        ScreenshotViewHolder holder = (ScreenshotViewHolder) viewHolder;
        String path = file.getAbsolutePath();
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            Picasso.with(activity).load(file).fit().centerCrop().into(holder.image);
            // The tag holds the absolute path, which is the key the click listeners pass to the
            // selection helper.
            holder.image.setTag(path);
            holder.rippleImage.setOnRippleCompleteListener(new FileClickListener(this, holder, activity));
            holder.image.setOnLongClickListener(new FileLongClickListener(this));
            holder.infoText.setText(file.getName());
            ImageView favoriteIcon = holder.favoriteIcon;
            // The flag picks a filled or an outlined favorite icon; the early return skips the
            // outline.
            if (favorite) {
                favoriteIcon.setImageResource(R.drawable.ic_action_favorite);
                return;
            }
            favoriteIcon.setImageResource(R.drawable.ic_action_favorite_outline);
        }
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScreenshotViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        File file = (File) this.files.get(position);
        // The same position indexes both lists, and the checked overlay shows when this file's
        // absolute path is selected.
        bindFile(viewHolder, file, ((Boolean) this.favoriteFlags.get(position)).booleanValue());
        ((ScreenshotViewHolder) viewHolder).checkedOverlay.setVisibility(this.fragment.selectionHelper.isSelected(file.getAbsolutePath()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies select or deselect to each file's absolute path, so afterwards either all of this
     * adapter's paths are selected or none are.
     */
    public void setAllSelected(boolean selected) {
        Iterator iterator = this.files.iterator();
        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            if (selected) {
                this.fragment.selectionHelper.select(file.getAbsolutePath());
                continue;
            }
            this.fragment.selectionHelper.deselect(file.getAbsolutePath());
        }
    }

    /**
     * Removes each selected path from storage, then clears the selection and shows a toast. The
     * list itself is not refreshed here, so DeleteConfirmListener reloads it afterwards.
     */
    public void deleteSelected() {
        Iterator iterator = this.fragment.selectionHelper.getSelected().iterator();
        while (iterator.hasNext())
            new File((String) iterator.next()).delete();
        this.fragment.selectionHelper.clearSelection();
        Activity activity = this.fragment.getActivity();
        if (activity != null)
            Toast.makeText(activity, activity.getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
    }

    /**
     * Compares counts only: for example, 3 selected paths with 3 files gives true.
     */
    public boolean isAllSelected() {
        return this.fragment.selectionHelper.getSelected().size() == this.files.size();
    }

    public ArrayList getSelectedUris() {
        ArrayList uris = new ArrayList();
        Iterator iterator = this.fragment.selectionHelper.getSelected().iterator();
        while (iterator.hasNext())
            uris.add(Uri.parse("file://" + iterator.next()));
        // The intent built here is not sent; callers share the returned URIs themselves
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, this.fragment.getString(R.string.share));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType("image/*");
        return uris;
    }
}
