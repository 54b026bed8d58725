/*
 * Feeds the navigation drawer list with rows built from a list of DrawerItem objects, each row
 * showing an icon and a title. The adapter keeps one selected index. The row at that index gets
 * the highlight color, and every other row gets its default background. setSelectedPosition
 * changes that index and redraws the list. clearItems empties and drops the list, so getCount,
 * getItem and getView must not be called afterwards.
 */
package com.tools.screenshot.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.screenshot.R;

import java.util.List;

class DrawerAdapter extends BaseAdapter {
    private Context context;

    private List items;
    /**
     * -1 matches no row, since list positions start at 0.
     */
    private int selectedPosition = -1;

    public DrawerAdapter(Context context, List items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Empties the very list object passed to the constructor, so any other holder of that list
     * sees it empty too.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Makes the visible rows rebind, so the old highlight clears and the new one appears.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // A row's position doubles as its id.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, and inflates a fresh one only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_drawer_list, parent, false);
        }
        // Every element must be a DrawerItem, or this cast throws ClassCastException.
        DrawerItem item = (DrawerItem) items.get(position);

        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
        if (position == selectedPosition) {
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.highlight));
        } else {
            // A recycled row may still carry the highlight from another position, so every row
            // that is not selected has its background reset explicitly.
            linearLayout.setBackgroundColor(linearLayout.getSolidColor());
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        icon.setImageResource(item.getIconRes());

        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        title.setText(item.getTitle());

        return convertView;
    }
}
