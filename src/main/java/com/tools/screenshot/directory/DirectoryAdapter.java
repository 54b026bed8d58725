/*
 * Supplies the rows of the directory picker's list, one per File in the array given by
 * SelectDirectoryDialog. Tapping a row, once its ripple finishes, asks the dialog to list that
 * directory. Tapping a row's done icon saves that directory as the image location if it is
 * writable, tells the dialog's listener and dismisses the dialog. Each row's views carry their
 * File as a tag, so this single listener serves every row.
 */
package com.tools.screenshot.directory;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.common.android.utils.AppPreferences;
import com.tools.screenshot.R;
import com.tools.screenshot.files.ThemeUtils;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.files.ViewUtils;

import java.io.File;

class DirectoryAdapter extends RecyclerView.Adapter implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    /**
     * Null means no rows; getItemCount returns 0 and clearDirectories sets this.
     */
    private File[] directories;
    final SelectDirectoryDialog dialog;

    public DirectoryAdapter(SelectDirectoryDialog dialog, File[] directories) {
        this.dialog = dialog;
        this.directories = directories;
    }

    @Override
    public int getItemCount() {
        return directories != null ? directories.length : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View itemView = inflater.inflate(R.layout.select_directory_item_layout, parent, false);

        return new DirectoryViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding is skipped once the dialog is detached, since the theme color and the image
        // directory both need the activity.
        FragmentActivity activity = dialog.getActivity();
        if (activity == null)
            return;

        DirectoryViewHolder holder = (DirectoryViewHolder) viewHolder;
        String dirName = directories[position].getAbsolutePath();
        holder.dirNameView.setText(dirName);
        holder.rippleView.setRippleColor(ThemeUtils.getCurrentColorRes(activity));
        holder.rippleView.setTag(directories[position]);
        holder.rippleView.setOnRippleCompleteListener(this);

        String imageDir = ScreenshotHelper.getImageDirectory(activity);

        // The current image directory gets the full accent tint and all others the translucent
        // one; the match is an exact compare of absolute path strings.
        if (imageDir.equals(dirName)) {
            ViewUtils.setTint(holder.doneIcon, dialog.getResources().getColor(R.color.accent));
        } else {
            ViewUtils.setTint(holder.doneIcon, dialog.getResources().getColor(R.color.accent_alpha));
        }

        holder.doneIcon.setOnClickListener(this);
        holder.doneIcon.setTag(directories[position]);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();

        // Only the directory-name ripple navigates, and its tag was set to the row's File in
        // onBindViewHolder.
        if (id == R.id.rv_dir_name) {
            File dir = (File) rippleView.getTag();
            dialog.listDirectory(dir);
        }
    }

    public void setDirectories(File[] directories) {
        this.directories = directories;
        notifyDataSetChanged();
    }

    public void clearDirectories() {
        directories = null;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Context context = dialog.getActivity();
        if (context == null)
            return;

        if (v.getId() == R.id.iv_done) {
            File selected = (File) v.getTag();

            // The write check comes before saving; a directory that isn't writable shows an error
            // and the dialog stays open.
            if (selected.canWrite()) {
                AppPreferences prefs = new AppPreferences(context);
                prefs.putString("PREF_IMAGE_LOC", selected.getAbsolutePath());
                Toast.makeText(context, context.getString(R.string.saved_successfully), Toast.LENGTH_SHORT).show();

                if (dialog.listener != null)
                    dialog.listener.onDirectorySelected(selected.getAbsolutePath());

                dialog.dismiss();
            } else {
                Toast.makeText(context,
                        context.getString(R.string.error) + ": " + context.getString(R.string.no_write_access),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
