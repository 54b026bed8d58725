/*
 * Handles a finished ripple on one grid image. While anything is selected, it toggles this image's
 * selection; otherwise it opens the image in SingleImageActivity. Both paths read the image's
 * absolute path from the view tag that ImageFileAdapter sets at bind time.
 */
package com.tools.screenshot.gallery;

import android.app.Activity;

import com.andexert.library.RippleView;
import com.tools.screenshot.activities.SingleImageActivity;

class FileClickListener
        implements RippleView.OnRippleCompleteListener {
    final Activity activity;
    final ImageFileAdapter adapter;
    final ScreenshotViewHolder holder;

    FileClickListener(ImageFileAdapter adapter, ScreenshotViewHolder holder, Activity activity) {
        this.adapter = adapter;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Selection mode takes priority, and the early return keeps the viewer from opening.
        if (this.adapter.fragment.selectionHelper.hasSelection()) {
            this.adapter.fragment.selectionHelper.toggle(this.holder.image.getTag().toString());
            return;
        }
        SingleImageActivity.start(this.activity, this.holder.image.getTag().toString(), Boolean.valueOf(true));
    }
}
