/*
 * Holds the ripple view, color circle and name label of one view_color row, looked up once when
 * the row is inflated so binding can reuse them.
 */
package com.tools.screenshot.files;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.tools.screenshot.R;

public class ColorViewHolder extends RecyclerView.ViewHolder {

    public TextView colorCircle;
    public TextView colorName;
    public RippleView rippleView;

    public ColorViewHolder(View v) {
        super(v);
        rippleView = (RippleView) v.findViewById(R.id.rv_color);
        colorCircle = (TextView) v.findViewById(R.id.tv_color_circle);
        colorName = (TextView) v.findViewById(R.id.tv_color);
    }
}
