/*
 * Dialog button handler that deletes the selected directory entries through the fragment's current
 * adapter, and does nothing while the list has no adapter.
 */
package com.tools.screenshot.gallery;

import android.content.DialogInterface;

class DeleteListener implements DialogInterface.OnClickListener {

    final ImageDirectoriesFragment fragment;

    DeleteListener(ImageDirectoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImageGroupAdapter adapter = fragment.getDirectoryAdapter();
        if (adapter != null) {
            adapter.deleteSelected();
        }
    }
}
