// Stand-in for the Cropper library's CropImageView: an image view with a crop window over the shown image that a drag resizes or moves; getCroppedImage() gives the bitmap's pixels inside it.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Unlike the Cropper library, whose CropImageView is a FrameLayout holding an ImageView and a
 * separate crop overlay view, this stub is itself the ImageView and draws the crop window in its
 * own onDraw.
 */
public class CropImageView extends ImageView {
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, ALL = 15;
    private final RectF window = new RectF();
    private final Paint border = new Paint(), dim = new Paint(), lines = new Paint();
    private final float reach;
    private Bitmap bitmap;
    private int guidelines;
    private boolean reset = true;
    private int drag;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reach = 24 * density;
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3 * density);
        border.setColor(Color.WHITE);
        lines.setStrokeWidth(density);
        lines.setColor(0xAAFFFFFF);
        dim.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        reset = true;
        super.setImageBitmap(bitmap);
    }

    /** 0 off, 1 while touched, 2 always on. */
    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** Rotates the image by the given degrees; the window becomes the whole rotated image. */
    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedImage() {
        Matrix toBitmap = new Matrix();
        if (bitmap == null || getDrawable() == null || !getImageMatrix().invert(toBitmap)) {
            return bitmap;
        }
        Rect bounds = getDrawable().getBounds();
        toBitmap.postScale(bitmap.getWidth() / (float) bounds.width(), bitmap.getHeight() / (float) bounds.height());
        RectF r = new RectF(window());
        r.offset(-getPaddingLeft(), -getPaddingTop());
        toBitmap.mapRect(r);
        Rect px = new Rect();
        r.round(px);
        if (!px.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, px.left, px.top, px.width(), px.height());
    }

    /** The shown image's rect in view coordinates. */
    private RectF imageRect() {
        RectF r = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r;
    }

    /** The crop window, first the whole image once the view has a size. */
    private RectF window() {
        if (reset && getDrawable() != null && getWidth() > 0) {
            // The window starts as the whole shown image, whereas the Cropper library's first
            // window is inset by a tenth of the image's width and height on each side.
            window.set(imageRect());
            reset = false;
        }
        return window;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        RectF w = window();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - w.left), dr = Math.abs(x - w.right);
                float dt = Math.abs(y - w.top), db = Math.abs(y - w.bottom);
                drag = 0;
                if (y > w.top - reach && y < w.bottom + reach && Math.min(dl, dr) < reach) {
                    drag |= dl <= dr ? LEFT : RIGHT;
                }
                if (x > w.left - reach && x < w.right + reach && Math.min(dt, db) < reach) {
                    drag |= dt <= db ? TOP : BOTTOM;
                }
                if (drag == 0 && w.contains(x, y)) {
                    drag = ALL;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                RectF img = imageRect();
                float dx = x - lastX, dy = y - lastY;
                if (drag == ALL) {
                    w.offset(clamp(dx, img.left - w.left, img.right - w.right), clamp(dy, img.top - w.top, img.bottom - w.bottom));
                } else {
                    if ((drag & LEFT) != 0) w.left = clamp(w.left + dx, img.left, w.right - reach);
                    if ((drag & RIGHT) != 0) w.right = clamp(w.right + dx, w.left + reach, img.right);
                    if ((drag & TOP) != 0) w.top = clamp(w.top + dy, img.top, w.bottom - reach);
                    if ((drag & BOTTOM) != 0) w.bottom = clamp(w.bottom + dy, w.top + reach, img.bottom);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag = 0;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return drag != 0 || event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        RectF w = window();
        canvas.save();
        canvas.clipOutRect(w);
        canvas.drawRect(imageRect(), dim);
        canvas.restore();
        canvas.drawRect(w, border);
        if (guidelines == 2 || (guidelines == 1 && drag != 0)) {
            for (int i = 1; i < 3; i++) {
                float gx = w.left + w.width() * i / 3, gy = w.top + w.height() * i / 3;
                canvas.drawLine(gx, w.top, gx, w.bottom, lines);
                canvas.drawLine(w.left, gy, w.right, gy, lines);
            }
        }
    }
}
