/*
 * Runs when the user confirms the delete dialog. It deletes the selected files through the
 * fragment's adapter, reloads the file list, then rebuilds the options menu if the host is a
 * MultipleImagesActivity.
 */
package com.tools.screenshot.gallery;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.tools.screenshot.activities.MultipleImagesActivity;

class DeleteConfirmListener
        implements DialogInterface.OnClickListener {
    final ImageListFragment fragment;

    DeleteConfirmListener(ImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.adapter.deleteSelected();
        this.fragment.reloadFiles(this.fragment.getActivity());
        FragmentActivity activity = this.fragment.getActivity();
        // The menu is rebuilt after deleteSelected has cleared the selection, so the fragment's
        // onCreateOptionsMenu shows the browsing items again.
        if ((activity != null) && ((activity instanceof MultipleImagesActivity)))
            ((MultipleImagesActivity) activity).supportInvalidateOptionsMenu();
    }
}
