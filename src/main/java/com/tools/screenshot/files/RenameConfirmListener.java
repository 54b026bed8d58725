/*
 * Dialog button listener that renames a file within its own directory to the typed base name plus
 * the original name's tail from dotIndex on. It toasts the outcome and reports it to an optional
 * callback.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.tools.screenshot.R;

import java.io.File;

final class RenameConfirmListener implements DialogInterface.OnClickListener {
    final EditText input;
    final File file;
    final String originalName;
    /**
     * Index where the kept tail of originalName starts. It equals the name's length when there was
     * no dot, so the tail is then empty.
     */
    final int dotIndex;
    final Context context;
    final FileOperationCallback callback;
    RenameConfirmListener(final EditText input, final File file, final String originalName, final int dotIndex, final Context context, final FileOperationCallback callback)
    {
        this.input = input;
        this.file = file;
        this.originalName = originalName;
        this.dotIndex = dotIndex;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        final String enteredName = input.getText().toString();

        if ((enteredName == null) || (enteredName.isEmpty()))
        {
            // An empty entry leaves the file untouched and notifies no one.
            return;
        }

        // The parent path is everything before the last separator. For photo.edit.png renamed to
        // shot, the tail from the first dot gives shot.edit.png.
        final File newFile = new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separatorChar)),
                enteredName + originalName.substring(dotIndex));

        final boolean result = file.renameTo(newFile);
        String message = context.getString(R.string.failed_to_rename);
        if (result) message = context.getString(R.string.renamed_successfully);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // The new file is passed only on success; a failed rename reports null.
        if (callback != null) callback.onComplete(result, result ? newFile : null);
    }
}
