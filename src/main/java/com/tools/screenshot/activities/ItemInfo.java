/*
 * Plain data holder for an item's name, tags, icon and url, with no checks on any value.
 */
package com.tools.screenshot.activities;

public class ItemInfo {

    private String name;
    private String[] tags;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The varargs array is stored as is. getTags returns that same array, so a caller who passed
     * an array in can still change it.
     */
    public void setTags(String... tags) {
        this.tags = tags;
    }

    public String getIcon() {
        return icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String[] getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }
}
