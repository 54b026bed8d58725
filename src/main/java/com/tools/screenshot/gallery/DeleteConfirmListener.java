package com.tools.screenshot.gallery;

import android.content.DialogInterface;
import android.support.v4.app.p;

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
        this.fragment.reloadFiles(this.fragment.i());
        p activity = this.fragment.i();
        if ((activity != null) && ((activity instanceof MultipleImagesActivity)))
            ((MultipleImagesActivity) activity).d();
    }
}
