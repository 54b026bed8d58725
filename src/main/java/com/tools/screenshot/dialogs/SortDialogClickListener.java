/*
 * Handles the OK button of SortDialog by passing the adapter's selected row index and SortOption
 * to the dialog's listener, if one was set.
 */
package com.tools.screenshot.dialogs;

import android.content.DialogInterface;

class SortDialogClickListener implements DialogInterface.OnClickListener {
    final SortDialog sortDialog;

    SortDialogClickListener(SortDialog sortDialog) {
        this.sortDialog = sortDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (sortDialog.listener != null)
            sortDialog.listener.onSortSelected(sortDialog.adapter.getSelectedPosition(), sortDialog.adapter.getSelectedOption());
    }
}
