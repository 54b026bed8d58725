/*
 * Holds one sort row's views: the clickable container, the label that carries the direction icon,
 * and the radio button that shows the selection. The views are looked up once here so binding can
 * reuse them.
 */
package com.tools.screenshot.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tools.screenshot.R;

class SortOptionViewHolder extends RecyclerView.ViewHolder {
    LinearLayout container;
    public TextView labelView;
    public RadioButton radioButton;
    final SortOptionAdapter adapter;

    public SortOptionViewHolder(SortOptionAdapter SortOptionAdapter, View view) {
        super(view);
        this.adapter = SortOptionAdapter;
        container = (LinearLayout) view.findViewById(R.id.ll_sort_item);
        labelView = (TextView) view.findViewById(R.id.tv_sort_option);
        radioButton = (RadioButton) view.findViewById(R.id.rb);
    }
}
