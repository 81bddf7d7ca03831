/*
 * Immutable description of one edition row, set once by its constructor and read through getters;
 * the editions screen passes dir and author on to the chapter screen.
 */
package com.norrofen.zhuanshuchaxun.ShuowenBushou;

/**
 * An edition of the Shuowen radicals; image names its drawable, dir its folder on the images host.
 */
public class ShuowenbusouListInfo {
    private final int id;
    private final String title;
    private final String author;
    private final String desc;
    private final String image;
    private final String dir;

    /**
     * Values are kept as given, with no checks for null or empty strings.
     */
    public ShuowenbusouListInfo(int id, String title, String author, String desc, String image, String dir) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.desc = desc;
        this.image = image;
        this.dir = dir;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getDir() {
        return dir;
    }
}
