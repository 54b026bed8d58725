/*
 * Shows one row per ThemeColor, each with a circle in that color and its name, and reports which
 * row the user tapped. The row position is kept as the ripple view's tag and read back when the
 * ripple finishes. It is then passed to the listener as the index, which equals the ThemeColor
 * ordinal.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andexert.library.RippleView;
import com.tools.screenshot.R;

public class ColorAdapter extends RecyclerView.Adapter implements RippleView.OnRippleCompleteListener {

    private Context context;
    private OnColorSelectedListener listener;
    /**
     * Stays -1 until the first ripple completes; after that it holds the last tapped position.
     */
    private int selectedIndex = -1;

    /**
     * Read from R.array.colors and indexed by position, so it must list the names in ThemeColor
     * order and have at least as many entries.
     */
    String[] colorNames;

    public ColorAdapter(Context context) {
        this.context = context;
        colorNames = context.getResources().getStringArray(R.array.colors);
    }

    @Override
    public int getItemCount() {
        return ThemeColor.values().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_color, viewGroup, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        // Every row's ripple uses the current theme's color resource, not the row's own color.
        int colorId = ThemeUtils.getCurrentColorRes(context);
        viewHolder.rippleView.setRippleColor(colorId);
        viewHolder.rippleView.setOnRippleCompleteListener(this);
        // The position is kept as the tag so onComplete() can tell which row finished its ripple.
        viewHolder.rippleView.setTag(i);
        int colorRes = ThemeUtils.getColorRes(ThemeColor.values()[i]);
        int color = context.getResources().getColor(colorRes);
        ViewUtils.setCircleColor(viewHolder.colorCircle, color);

        viewHolder.colorName.setText(colorNames[i]);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        selectedIndex = Integer.parseInt(rippleView.getTag().toString());
        if (listener != null) {
            listener.onColorSelected(selectedIndex);
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
}
