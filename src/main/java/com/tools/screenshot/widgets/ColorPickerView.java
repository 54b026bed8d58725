/*
 * Draws a fixed 400 by 400 pixel hue ring with a filled preview circle in the middle, and reports
 * a chosen color. Touching or dragging on the ring maps the touch angle to a color, interpolated
 * between the ring's gradient stops, and paints the center with it. Pressing the center and
 * releasing inside it passes the center color to the ColorPickerCallback. A highlight ring is
 * drawn while the center is held.
 */
package com.tools.screenshot.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tools.screenshot.dialogs.ColorPickerCallback;

public class ColorPickerView extends View {
    private Paint ringPaint, centerPaint;
    private boolean centerActive;
    private boolean centerPressed;
    private int[] colors;
    private ColorPickerCallback colorListener;

    public ColorPickerView(Context context) {
        super(context);
        initPaints();
    }

    public ColorPickerView(Context context, AttributeSet array) {
        super(context, array);
        initPaints();
    }

    /**
     * Linear blend rounded to int, for example src 0, dest 255 and t 0.5 give round(127.5) + 0 =
     * 128.
     */
    private int lerp(int src, int dest, float t) {
        return Math.round((dest - src) * t) + src;
    }

    /**
     * Maps unit, a 0 to 1 fraction of the ring, onto the stop array; values at or past either end
     * clamp to the first or last stop.
     */
    private int interpolateColor(int[] colors, float unit) {
        if (unit <= 0) {
            return colors[0];
        }
        if (unit >= 1) {
            return colors[colors.length - 1];
        }

        // With 7 stops and unit 0.25, colorPos is 1.5, so idx is 1 and p is 0.5, blending stops 1
        // and 2 equally per channel.
        float colorPos = unit * (colors.length - 1);
        int idx = (int) colorPos;
        float p = colorPos - idx;

        int c0 = colors[idx];
        int c1 = colors[idx + 1];
        int a = lerp(Color.alpha(c0), Color.alpha(c1), p);
        int r = lerp(Color.red(c0), Color.red(c1), p);
        int g = lerp(Color.green(c0), Color.green(c1), p);
        int b = lerp(Color.blue(c0), Color.blue(c1), p);

        return Color.argb(a, r, g, b);
    }

    private void initPaints() {
        // First and last stops are equal, so the gradient closes seamlessly and unit 0 and unit 1
        // give the same color.
        colors = new int[]{
                0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
                0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000
        };
        // The gradient is centered at the origin, which is why onDraw translates the canvas to the
        // ring's center before drawing.
        Shader shader = new SweepGradient(0, 0, colors, null);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(shader);
        ringPaint.setStyle(Style.STROKE);
        ringPaint.setStrokeWidth(32);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStrokeWidth(5);
    }

    protected void onDraw(Canvas canvas) {
        // Radius 200 - 32 * 0.5 = 184 keeps the whole 32-pixel stroke inside the 400-pixel square.
        float r = 200 - ringPaint.getStrokeWidth() * 0.5f;

        canvas.translate(200, 200);
        canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
        canvas.drawCircle(0, 0, 70, centerPaint);
        if (centerPressed) {
            // setAlpha changes the paint's color, so the color is saved here and restored after
            // the highlight, leaving the center fill unchanged.
            int color = centerPaint.getColor();
            centerPaint.setStyle(Style.STROKE);
            if (centerActive) {
                centerPaint.setAlpha(0xFF);
            } else {
                // Half alpha shows that the press has slid out of the center and that a release
                // there will not select.
                centerPaint.setAlpha(0x80);
            }
            canvas.drawCircle(0, 0,
                    70 + centerPaint.getStrokeWidth(), centerPaint);
            centerPaint.setStyle(Style.FILL);
            centerPaint.setColor(color);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; every coordinate in this view assumes the 400 by 400 size
        // set here.
        setMeasuredDimension(400, 400);
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - 200;
        float y = event.getY() - 200;
        // Shifts the touch point to coordinates relative to the center and tests it against the
        // 70-pixel preview radius.
        boolean inCenter = Math.sqrt(x * x + y * y) <= 70;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                centerPressed = inCenter;
                if (inCenter) {
                    centerActive = true;
                    invalidate();
                    break;
                }
                // A touch on the ring picks a color right away

            case MotionEvent.ACTION_MOVE:
                if (centerPressed) {
                    // Redraws only when the press crosses the center's edge, toggling the
                    // highlight between full and half alpha.
                    if (centerActive != inCenter) {
                        centerActive = inCenter;
                        invalidate();
                    }
                } else {
                    // Angle as a fraction of a full turn
                    float unit = (float) Math.atan2(y, x) / 6.283185f;
                    if (unit < 0) {
                        unit += 1;
                    }
                    centerPaint.setColor(interpolateColor(colors, unit));
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (centerPressed) {
                    if (inCenter) {
                        // The listener set through setOnColorChangedListener is called here
                        // without a null check, so it has to be set before the user can release
                        // inside the center.
                        colorListener.onColorSelected(centerPaint.getColor());
                    }
                    centerPressed = false;
                    invalidate();
                }
                break;
        }
        return true;
    }

    // Public methods
    public void setInitialColor(int color) {
        centerPaint.setColor(color);
    }

    public void setOnColorChangedListener(ColorPickerCallback listener) {
        this.colorListener = listener;
    }
}
