package com.tools.screenshot.widgets;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Interface that defines what should happen when items are drawn or removed from a canvas view
 *
 */
public interface DrawingListener {

    /**
     * Receives the same Path instance that was earlier passed to onPathDrawn.
     */
    void onPathUndone(Path path);

    void onPathDrawn(Path path, Paint paint);
}
