// Stand-in for Picasso's Transformation: transform(bitmap) transforms, key() names it.
package com.squareup.picasso;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);

    String key();
}
