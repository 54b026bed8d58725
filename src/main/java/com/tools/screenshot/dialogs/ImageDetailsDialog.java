/*
 * Dialog showing details of one image file: its name, modification date and time, pixel
 * dimensions, size and folder. The constructor only stores the file. All text is read from it in
 * onCreate, so the values reflect the file as it was when the dialog was first shown.
 */
package com.tools.screenshot.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.files.DateTimeFormats;
import com.tools.screenshot.files.FileUtils;
import com.tools.screenshot.files.ImageUtils;
import com.tools.screenshot.files.ThemeUtils;

import java.io.File;

public class ImageDetailsDialog extends AlertDialog {
    private TextView nameView;
    private Context context;
    private File file;
    private TextView resolutionView;
    private TextView locationView;
    private TextView timeView;
    private TextView dateView;
    private TextView sizeView;

    public ImageDetailsDialog(Context context, File file) {
        super(context);
        this.context = context;
        this.file = file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_details);
        //initialize text views

        nameView = (TextView) findViewById(R.id.tv_file_name);
        // The name header uses the current theme color as its background.
        nameView.setBackgroundColor(ThemeUtils.getCurrentColor(context));
        nameView.setText(FileUtils.getFileName(file));

        dateView = (TextView) findViewById(R.id.tv_date);
        // Date and time both come from the same lastModified value, formatted two ways.
        dateView.setText(DateTimeFormats.formatDate(file.lastModified()));

        timeView = (TextView) findViewById(R.id.tv_time);
        timeView.setText(DateTimeFormats.formatTime(file.lastModified()));

        resolutionView = (TextView) findViewById(R.id.tv_resolution);
        resolutionView.setText(ImageUtils.getImageDimensions(file));

        sizeView = (TextView) findViewById(R.id.tv_size);
        sizeView.setText(FileUtils.formatSize(file));

        locationView = (TextView) findViewById(R.id.tv_loc);
        String path = file.getParent();
        // getParent returns null when the path has no parent part, such as a bare name, so the
        // absolute path is shown instead.
        if (path == null) {
            path = file.getAbsolutePath();
        }
        locationView.setText(path);
    }
}
