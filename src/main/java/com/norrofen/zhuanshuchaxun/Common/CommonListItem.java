package com.norrofen.zhuanshuchaxun.Common;

/**
 * A list row made of an icon and a text.
 */
public class CommonListItem {
    private final int icon;
    private final String text;

    public CommonListItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
