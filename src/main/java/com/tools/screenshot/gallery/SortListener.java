/*
 * Sort dialog callback that records the chosen index in sortMode, so the dialog preselects it next
 * time, then sorts the current adapter.
 */
package com.tools.screenshot.gallery;

import com.tools.screenshot.dialogs.SortOption;
import com.tools.screenshot.dialogs.SortSelectionListener;

class SortListener implements SortSelectionListener {

    final ImageDirectoriesFragment fragment;

    SortListener(ImageDirectoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(Integer choice, SortOption sortOption) {
        fragment.sortMode = choice;
        fragment.applySort(sortOption);
    }
}
