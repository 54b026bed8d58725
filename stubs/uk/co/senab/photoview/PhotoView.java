// Stand-in for the PhotoView library's PhotoView: an image view that reports taps (clicks) where they touched; no zoom.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnViewTapListener listener;
    private float lastX, lastY;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        return super.onTouchEvent(event);
    }

    /**
     * Any click here fires the tap listener; real PhotoView fires it only on confirmed single
     * taps.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.onViewTap(this, lastX, lastY);
        }
        return true;
    }
}
