// Stand-in for the Picasso image loader: with(context) is the loader, load(file) starts a request.
package com.squareup.picasso;

import android.content.Context;

import java.io.File;

public class Picasso {
    private final Context context;

    private Picasso(Context context) {
        this.context = context;
    }

    public static Picasso with(Context context) {
        return new Picasso(context.getApplicationContext());
    }

    public RequestCreator load(File file) {
        return new RequestCreator(context, file);
    }

    /** Where a bitmap came from. */
    public enum LoadedFrom {
        DISK
    }
}
