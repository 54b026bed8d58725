/*
 * Dialog that lets the user pick a paint color and a brush size, and reports both to a
 * ColorPickerCallback. The dialog handles brush size itself with a seek bar. Color picks go
 * through a ColorPickerHandler, which forwards them and closes the dialog. The constructor only
 * stores its inputs; the views are built in onCreate.
 */
package com.tools.screenshot.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.widgets.ColorPickerView;

public class ColorPickerDialog extends Dialog implements
        SeekBar.OnSeekBarChangeListener {
    private Context context;
    /**
     * Package-private so ColorPickerHandler can forward color picks to it. It may be null, and
     * then brush changes are not reported.
     */
    ColorPickerCallback listener;
    private int brushSize;
    private int initialColor;
    private ColorPickerView picker;
    private SeekBar brushSizeSeekBar;
    private TextView brushSizeText;

    public ColorPickerDialog(Context context, ColorPickerCallback listener, int initialColor, int brushSize) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.initialColor = initialColor;
        this.brushSize = brushSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color_picker);
        setTitle(context.getString(R.string.pick_a_color));
        //initialize text views
        brushSizeText = (TextView) findViewById(R.id.tv_paint_brush_size);
        brushSizeText.setText(context.getString(R.string.paint_brush_size) + ": " + brushSize);
        brushSizeSeekBar = (SeekBar) (findViewById(R.id.sb_paint_brush_size));
        // The range is 0..100. A brushSize above 100 shows as a full bar, while the label above
        // still prints the stored value.
        brushSizeSeekBar.setMax(100);
        brushSizeSeekBar.setProgress(brushSize);
        // The listener is attached after setProgress, so the initial value set here is not
        // reported back.
        brushSizeSeekBar.setOnSeekBarChangeListener(this);

        picker = (ColorPickerView) findViewById(R.id.color_picker);
        ColorPickerHandler handler = new ColorPickerHandler(this);
        picker.setOnColorChangedListener(handler);
        picker.setInitialColor(initialColor);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags are taken. With a null listener, brushSize and the label stay unchanged
        // too.
        if (fromUser && listener != null) {
            brushSize = progress;
            listener.onBrushSizeChanged(brushSize);
            brushSizeText.setText(context.getString(R.string.paint_brush_size) + ": " + brushSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
