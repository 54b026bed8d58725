/*
 * Immutable pair of a row label and the icon resource that marks it as ascending or descending.
 */
package com.tools.screenshot.dialogs;

public class SortOption {
    private int iconRes;
    private String label;

    public SortOption(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }
}
