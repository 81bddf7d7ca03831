/* Stand-in for Matisse (not served here): the platform's image picker, several images at a time. */
package com.zhihu.matisse.internal.entity;

public class Item {
    public final String mimeType;
    public final long size;
    public final int width;
    public final int height;

    public Item(String mimeType, long size, int width, int height) {
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
    }
}
