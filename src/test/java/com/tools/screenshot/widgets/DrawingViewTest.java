/*
 * Draws three horizontal strokes on a 300 by 300 DrawingView, two in plain mode and one in text
 * mode, then undoes them one by one. A DrawingListener records each drawn and undone path, so
 * identity checks tie every undo to a given stroke. pixel() renders the view into a bitmap and
 * reads the centre column at a stroke's row to see whether the red stroke is still painted. Undo
 * in plain mode takes the newest plain stroke before the newer text one, and in text mode falls
 * back to plain strokes once no text stroke is left.
 */
package com.tools.screenshot.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** DrawingView's undo: newest stroke of the current mode's kind first, then the other kind. */
@RunWith(RobolectricTestRunner.class)
public class DrawingViewTest {
    /**
     * Paths in the order the view reports them, so index i is the i-th stroke.
     */
    private final List<Path> drawn = new ArrayList<>();
    private final List<Path> undone = new ArrayList<>();

    @Test
    public void undoRemovesTheNewestStrokeOfTheModesKindThenTheOtherKind() {
        DrawingView view = new DrawingView(RuntimeEnvironment.getApplication());
        // Layout gives the view the 300 by 300 size that the strokes and pixel() assume.
        view.layout(0, 0, 300, 300);
        Paint brush = new Paint();
        brush.setColor(Color.RED);
        brush.setStyle(Paint.Style.STROKE);
        // A 10 px red stroke covers the sampled pixel at x 150 on the stroke's row.
        brush.setStrokeWidth(10);
        view.setBrush(brush);
        view.setCanvasListener(new DrawingListener() {
            @Override public void onPathUndone(Path path) { undone.add(path); }
            @Override public void onPathDrawn(Path path, Paint paint) { drawn.add(path); }
        });
        assertFalse(view.canUndo());

        stroke(view, 50);   // plain 0
        stroke(view, 150);  // plain 1
        view.setInTextMode(true);
        // Drawn in text mode, this stroke is the text kind.
        stroke(view, 250);  // text 2
        view.setInTextMode(false);

        view.undo();        // plain mode: the newest plain stroke, not the newer text one
        assertSame(drawn.get(1), undone.get(0));
        // 0 is transparent: the stroke at y 150 is gone while the one at y 50 stays red.
        assertEquals(0, pixel(view, 150));
        assertEquals(Color.RED, pixel(view, 50));

        view.setInTextMode(true);
        view.undo();        // text mode: the text stroke
        assertSame(drawn.get(2), undone.get(1));
        view.undo();        // no text left: falls back to the plain stroke
        assertSame(drawn.get(0), undone.get(2));
        assertEquals(0, pixel(view, 50));
        assertFalse(view.canUndo());

        view.undo();        // nothing left: no call
        // Undo with nothing left calls no listener, so the count stays at 3.
        assertEquals(3, undone.size());
    }

    /**
     * A stroke runs from x 20 to 280 along one row in 20 px moves, so it crosses the sampled x of
     * 150.
     */
    private static void stroke(DrawingView view, float y) {
        touch(view, MotionEvent.ACTION_DOWN, 20, y);
        for (int x = 40; x <= 280; x += 20) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, 280, y);
    }

    private static void touch(DrawingView view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Calls onTouchEvent directly, skipping touch dispatch.
        view.onTouchEvent(event);
        event.recycle();
    }

    private static int pixel(DrawingView view, int y) {
        // A new transparent bitmap on each call, so an undone stroke reads 0.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(150, y);
    }
}
