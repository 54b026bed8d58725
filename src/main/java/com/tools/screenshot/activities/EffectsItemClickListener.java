/*
 * Turns a tap on an effects list row into a call on the activity's fragment that restores the
 * effect named by that row's title. The list must hold DrawerItem objects in the same order as the
 * rows on screen.
 */
package com.tools.screenshot.activities;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class EffectsItemClickListener implements AdapterView.OnItemClickListener {
    final EffectsShowcaseActivity activity;
    final List items;

    EffectsItemClickListener(EffectsShowcaseActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String effect = ((DrawerItem) items.get(position)).getTitle();
        activity.fragment.restoreEffect(effect);
    }
}
