/*
 * Keeps a text string with its own paint, which DrawingView draws along a stroke path.
 */
package com.tools.screenshot.widgets;

import android.graphics.Paint;

/**
 * Holds the text and paint of a text stroke
 *
 */
public class TextStroke {
    private String text;
    private Paint paint;

    final DrawingView view;

    public TextStroke(DrawingView view, String text, Paint paint) {
        super();
        this.view = view;
        this.text = text;
        // The paint is copied, so later changes to the caller's paint do not affect this stroke.
        this.paint = new Paint(paint);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(paint.getColor());
        // Text size is eight times the stroke width, for example a stroke width of 5 gives size
        // 40.
        this.paint.setTextSize(paint.getStrokeWidth() * 8);
    }

    public String getText() {
        return text;
    }

    public Paint getPaint() {
        return paint;
    }
}
