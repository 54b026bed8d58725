/*
 * Holds the icon resource id and title shown by one drawer row, along with the activity it was
 * built for.
 */
package com.tools.screenshot.activities;

public class DrawerItem {

    int iconRes;
    String title;
    final NavigationDrawerActivity activity;

    public DrawerItem(NavigationDrawerActivity activity, int iconRes, String title) {
        this.activity = activity;
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
