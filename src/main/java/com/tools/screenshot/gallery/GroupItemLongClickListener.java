/*
 * Forwards a long press on a folder thumbnail to ImageGroupAdapter.handleLongClick, which toggles
 * that folder's selection and consumes the press.
 */
package com.tools.screenshot.gallery;

import android.view.View;

class GroupItemLongClickListener
        implements View.OnLongClickListener {
    final ImageGroupAdapter adapter;

    GroupItemLongClickListener(ImageGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return this.adapter.handleLongClick(view);
    }
}
