/*
 * Freehand drawing view that records finger strokes either as painted paths or as paths that carry
 * text. A touch starts a path, moves add smoothed curve segments, and lifting the finger snapshots
 * the path and its paint into one of two insertion-ordered maps. onDraw renders the live stroke
 * and then both maps. Undo removes the most recently added entry, preferring the map of the
 * current mode, and reports it to the DrawingListener, which also hears about each finished
 * stroke.
 */
package com.tools.screenshot.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tools.screenshot.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DrawingView extends View {
    private Paint brush;
    private Path strokePath;
    /**
     * Finished paint strokes; LinkedHashMap keeps insertion order, so the last key is the newest
     * stroke for undo and for drawing order.
     */
    private Map<Path, Paint> strokes;
    /**
     * Finished text strokes keyed by their path, also insertion-ordered for undo.
     */
    private Map<Path, TextStroke> textPaths;
    private DrawingListener canvasListener;

    /**
     * Last accepted touch point, used as the control point of the next curve segment and as the
     * end of the finishing line.
     */
    private float lastX, lastY;
    private int viewWidth, viewHeight;
    private boolean inTextMode;
    private String text;

    public DrawingView(Context context) {
        super(context);
        init(context);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // Life-cycle methods
    private void init(Context context) {
        // Text placed on new text strokes until setText replaces it.
        text = context.getString(R.string.sample);
        brush = new Paint();
        strokePath = new Path();
        strokes = new LinkedHashMap<>();
        textPaths = new LinkedHashMap<>();
    }

    @Override
    protected void onSizeChanged(int viewWidth, int viewHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(viewWidth, viewHeight, oldWidth, oldHeight);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw stroke
        canvas.drawPath(strokePath, brush);

        // Draw finished strokes
        Set<Path> strokePathSet = strokes.keySet();
        if (!strokePathSet.isEmpty()) {
            for (Path path : strokePathSet) {
                canvas.drawPath(path, strokes.get(path));
            }
        }

        // Draw text strokes
        Set<Path> textPathSet = textPaths.keySet();
        if (!textPathSet.isEmpty()) {
            for (Path path : textPathSet) {
                TextStroke textStroke = textPaths.get(path);
                // Draws the text along the path from its start with zero offsets; text longer than
                // the path is cut off at its end.
                canvas.drawTextOnPath(textStroke.getText(), path, 0, 0, textStroke.getPaint());
            }
        }
    }

    // Private methods
    private void startStroke(float startX, float startY) {
        strokePath.moveTo(startX, startY);
        lastX = startX;
        lastY = startY;
    }

    private void extendStroke(float extendX, float extendY) {
        float tx = Math.abs(extendX - lastX);
        float ty = Math.abs(extendY - lastY);
        // Moves smaller than 4 pixels on both axes are dropped, so the path only grows after a
        // jump of at least 4 pixels on one axis.
        if (tx >= 4 || ty >= 4) {
            // The last point becomes the control point and the midpoint becomes the end point, for
            // example last (0,0) and new (10,0) curve to (5,0), which smooths joins between
            // segments.
            strokePath.quadTo(lastX, lastY, (lastX + extendX) / 2, (lastY + extendY) / 2);
            lastX = extendX;
            lastY = extendY;
        }
    }

    private void finishStroke() {
        // Closes the gap between the last curve midpoint and the last accepted point.
        strokePath.lineTo(lastX, lastY);

        // Add stroke to dictionaries
        Path path = new Path(strokePath);
        Paint paint = new Paint(brush);

        // The mode at the time the finger lifts decides which map the stroke goes into.
        if (getInTextMode()) {
            TextStroke textStroke = new TextStroke(this, text, paint);
            textPaths.put(path, textStroke);
        } else {
            strokes.put(path, paint);
        }

        strokePath.reset();
        if (canvasListener != null) {
            canvasListener.onPathDrawn(path, paint);
        }
    }

    /**
     * Copies the keys into an array to find the last inserted one; returns null when there is
     * nothing to remove.
     */
    private Path removeLastStroke() {
        if (strokes.isEmpty()) {
            return null;
        } else {
            // Remove last stroke from dictionary
            Path[] paths = new Path[strokes.size()];
            strokes.keySet().toArray(paths);
            strokes.remove(paths[paths.length - 1]);
            return paths[paths.length - 1];
        }
    }

    private Path removeLastTextPath() {
        if (textPaths.isEmpty()) {
            return null;

        } else {
            // Remove last text path from dictionary
            Path[] paths = new Path[textPaths.size()];
            textPaths.keySet().toArray(paths);
            textPaths.remove(paths[paths.length - 1]);
            return paths[paths.length - 1];
        }
    }

    // Public methods
    public void setBrush(Paint paint) {
        // The brush is stored as given, not copied, so later changes to that Paint affect the live
        // stroke until it is finished.
        brush = paint;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setInTextMode(boolean isInTextMode) {
        inTextMode = isInTextMode;
    }

    public boolean getInTextMode() {
        return inTextMode;
    }

    public String getText() {
        return text;
    }

    public void setCanvasListener(DrawingListener listener) {
        canvasListener = listener;
    }

    /**
     * In text mode the newest text stroke goes first, otherwise the newest paint stroke, and the
     * other map is used when that one is empty.
     */
    public void undo() {
        if (canUndo()) {
            // Try to remove a path of the proper drawing style, if it doesn't exist try to remove a path from the opposite style
            Path path;
            if (getInTextMode()) {
                // Try to remove the opposite path if there isn't one present
                path = removeLastTextPath();
                if (path == null) {
                    path = removeLastStroke();
                }
            } else {
                // Try to remove the opposite path if there isn't one present
                path = removeLastStroke();
                if (path == null) {
                    path = removeLastTextPath();
                }
            }

            if (path != null && canvasListener != null) {
                // Inform the listener
                canvasListener.onPathUndone(path);
            }
        }
    }

    public boolean canUndo() {
        return !strokes.isEmpty() || !textPaths.isEmpty();
    }

    // Touch events
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        // Start/continue/finish drawing stroke
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(touchX, touchY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(touchX, touchY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                break;
        }

        // Always consumes the event so the view keeps receiving the move and up events of the
        // gesture.
        return true;
    }
}
