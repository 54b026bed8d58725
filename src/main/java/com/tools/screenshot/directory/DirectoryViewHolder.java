/*
 * Looks up the views of one select_directory_item_layout row once, when the holder is built, so
 * DirectoryAdapter can bind the name, ripple and done icon without searching the layout again.
 */
package com.tools.screenshot.directory;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.tools.screenshot.R;

class DirectoryViewHolder extends RecyclerView.ViewHolder {
    public FloatingActionButton folderFab;
    public TextView dirNameView;
    public ImageView doneIcon;
    public RippleView rippleView;
    final DirectoryAdapter adapter;

    public DirectoryViewHolder(DirectoryAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        folderFab = (FloatingActionButton) itemView.findViewById(R.id.fab_folder);
        dirNameView = (TextView) itemView.findViewById(R.id.tv_dir_name);
        rippleView = (RippleView) itemView.findViewById(R.id.rv_dir_name);
        doneIcon = (ImageView) itemView.findViewById(R.id.iv_done);
    }

}
