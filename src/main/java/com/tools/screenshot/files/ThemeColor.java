/*
 * Theme colors whose ordinals are stored in PREF_CURRENT_THEME and index the color rows.
 */
package com.tools.screenshot.files;

public enum ThemeColor {
    BLUE,
    BLUE_GREY,
    BROWN,
    CYAN,
    DEEP_ORANGE,
    DEEP_PURPLE,
    GREEN,
    INDIGO,
    LIGHT_BLUE,
    PINK,
    PURPLE,
    RED,
    TEAL,
}
