/*
 * Handles a drawer row click by first passing it to the activity's selection handling. If a
 * listener was supplied, the same click is then forwarded to it. That listener therefore runs only
 * after the activity has dealt with the selection.
 */
package com.tools.screenshot.activities;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationDrawerActivity activity;
    final AdapterView.OnItemClickListener listener;

    DrawerItemClickListener(NavigationDrawerActivity activity, AdapterView.OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onDrawerItemSelected(parent, view, position, id);
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}
