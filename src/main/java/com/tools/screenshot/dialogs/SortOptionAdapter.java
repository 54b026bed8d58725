/*
 * Lists SortDialog's options, each row with a direction icon, a label and a radio button, and
 * keeps the single selected index. A tap on a row stores that row's position and redraws every
 * row, so only one radio button stays checked. getSelectedPosition and getSelectedOption are read
 * when OK is pressed.
 */
package com.tools.screenshot.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tools.screenshot.R;

public class SortOptionAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    final SortDialog sortDialog;
    private int selectedIndex;

    public SortOptionAdapter(SortDialog SortDialog, int selectedIndex) {
        this.sortDialog = SortDialog;
        this.selectedIndex = selectedIndex;
    }


    @Override
    public int getItemCount() {
        return sortDialog.options.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_option_item, parent, false);
        return new SortOptionViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SortOption option = sortDialog.options.get(position);
        SortOptionViewHolder vh = (SortOptionViewHolder) holder;
        vh.container.setOnClickListener(this);
        // The position is kept as a string tag so onClick can parse it back into the selected
        // index.
        vh.container.setTag(String.valueOf(position));
        vh.labelView.setCompoundDrawablesWithIntrinsicBounds(
                option.getIconRes() == R.drawable.ic_ascending ? sortDialog.icons[0] : sortDialog.icons[1],
                null, null, null);
        vh.labelView.setText(option.getLabel());
        vh.radioButton.setChecked(position == selectedIndex);
    }

    public Integer getSelectedPosition() {
        return selectedIndex;
    }

    public SortOption getSelectedOption() {
        // Throws IndexOutOfBoundsException if the starting index given to the constructor is
        // outside the list and no row has been tapped.
        return sortDialog.options.get(selectedIndex);
    }

    @Override
    public void onClick(View view) {
        selectedIndex = Integer.parseInt(view.getTag().toString());
        // A full refresh is needed because the previously checked row must be unchecked too.
        notifyDataSetChanged();
    }
}
