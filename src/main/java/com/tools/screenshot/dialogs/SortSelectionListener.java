/*
 * Receives the chosen row index and its SortOption when a sort dialog is confirmed.
 */
package com.tools.screenshot.dialogs;

public interface SortSelectionListener {
    void onSortSelected(Integer checkedIndex, SortOption option);
}
