// Stand-in for Picasso's RequestCreator: decodes the file at once (synchronously), applies the transformation
// and hands the bitmap to a view or a target. fit() and centerCrop() leave the scaling to the view.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class RequestCreator {
    private final Context context;
    private final File file;
    private bk transformation;
    private int errorResId;
    private boolean centerCrop;

    RequestCreator(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public RequestCreator a(bk transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Error drawable. */
    public RequestCreator a(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    /** Fit into the view: the view scales the bitmap to its size. */
    public RequestCreator a() {
        return this;
    }

    /** Centre crop. */
    public RequestCreator c() {
        centerCrop = true;
        return this;
    }

    private Bitmap decode() {
        // Read through a plain stream: under Robolectric, BitmapFactory.decodeFile creates an
        // empty file at a missing path, which the real loader never does.
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap != null && transformation != null) {
            bitmap = transformation.a(bitmap);
        }
        return bitmap;
    }

    private Drawable errorDrawable() {
        return errorResId != 0 ? context.getDrawable(errorResId) : null;
    }

    public void a(ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Bitmap bitmap = decode();
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageDrawable(errorDrawable());
        }
    }

    public void a(bi target) {
        target.b(null);
        Bitmap bitmap = decode();
        if (bitmap != null) {
            target.a(bitmap, aq.DISK);
        } else {
            target.a(errorDrawable());
        }
    }
}
