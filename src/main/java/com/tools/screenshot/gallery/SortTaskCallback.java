/*
 * Listens for a SortTask and, on its result, sets the adapter's sortTask back to null so
 * ImageGroupAdapter.sort accepts the next request.
 */
package com.tools.screenshot.gallery;

import com.tools.screenshot.editing.TaskListener;

class SortTaskCallback
        implements TaskListener {
    final ImageGroupAdapter adapter;

    SortTaskCallback(ImageGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object result) {
        onSortComplete((Void) result);
    }

    public void onSortComplete(Void result) {
        this.adapter.sortTask = null;
    }
}
