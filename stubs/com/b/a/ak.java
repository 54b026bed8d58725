// Stand-in for the Picasso image loader (shrunken): ak.a(context) is the loader, a(file) starts a request.
package com.b.a;

import android.content.Context;

import java.io.File;

public class ak {
    private final Context context;

    private ak(Context context) {
        this.context = context;
    }

    public static ak a(Context context) {
        return new ak(context.getApplicationContext());
    }

    public RequestCreator a(File file) {
        return new RequestCreator(context, file);
    }
}
