// Stand-in for Picasso's Target (shrunken): a(bitmap, from) loaded, a(drawable) failed, b(drawable) about to load.
package com.b.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface bi {
    void a(Bitmap bitmap, aq loadedFrom);

    void a(Drawable errorDrawable);

    void b(Drawable placeHolderDrawable);
}
