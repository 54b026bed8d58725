// Stand-in for Picasso's RequestCreator: decodes the file at once (synchronously), applies the transformation
// and hands the bitmap to a view or a target. fit() and centerCrop() leave the scaling to the view.
package com.squareup.picasso;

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
    private Transformation transformation;
    private int errorResId;
    private boolean centerCrop;

    RequestCreator(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public RequestCreator transform(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public RequestCreator error(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    /** The view scales the bitmap to its size. */
    public RequestCreator fit() {
        return this;
    }

    public RequestCreator centerCrop() {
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
            bitmap = transformation.transform(bitmap);
        }
        return bitmap;
    }

    private Drawable errorDrawable() {
        return errorResId != 0 ? context.getDrawable(errorResId) : null;
    }

    public void into(ImageView view) {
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

    public void into(Target target) {
        target.onPrepareLoad(null);
        Bitmap bitmap = decode();
        if (bitmap != null) {
            target.onBitmapLoaded(bitmap, Picasso.LoadedFrom.DISK);
        } else {
            target.onBitmapFailed(errorDrawable());
        }
    }
}
