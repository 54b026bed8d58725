/*
 * A long press on a grid image toggles its path, read from the view tag, in the fragment's
 * selection, and returning true consumes the press.
 */
package com.tools.screenshot.gallery;

import android.view.View;

class FileLongClickListener
        implements View.OnLongClickListener {
    final ImageFileAdapter adapter;

    FileLongClickListener(ImageFileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.fragment.selectionHelper.toggle(view.getTag().toString());
        return true;
    }
}
