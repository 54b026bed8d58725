/*
 * Dialog button listener that deletes its file when clicked, shows a short toast saying whether
 * the delete worked, and reports that result to an optional callback.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.tools.screenshot.R;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final File file;
    final Context context;
    final FileOperationCallback callback;

    DeleteConfirmListener(final File file, final Context context, final FileOperationCallback callback)
    {
        this.file = file;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        final boolean result = file.delete();
        // The failure text is the default and is replaced only when delete returned true.
        String message = context.getString(R.string.failed_to_delete);
        if (result) message = context.getString(R.string.deleted_successfully);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // Only the one-argument onComplete is called here, and a null callback is skipped.
        if (callback != null) callback.onComplete(result);
    }
}
