// Stand-in for Picasso's Transformation (shrunken): a(bitmap) transforms, a() is its key.
package com.b.a;

import android.graphics.Bitmap;

public interface bk {
    Bitmap a(Bitmap source);

    String a();
}
