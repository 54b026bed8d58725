/*
 * Receives the sort dialog's pick, stores its index for the next dialog, sets the matching
 * comparator, and reloads the files so the grid is rebuilt in the new order.
 */
package com.tools.screenshot.gallery;

import com.tools.screenshot.dialogs.SortOption;
import com.tools.screenshot.dialogs.SortSelectionListener;

class SortChoiceListener
        implements SortSelectionListener {
    final ImageListFragment fragment;

    SortChoiceListener(ImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(Integer choice, SortOption sortOption) {
        this.fragment.sortChoice = choice;
        this.fragment.setSortOption(sortOption);
        this.fragment.reloadFiles(this.fragment.getActivity());
    }
}
