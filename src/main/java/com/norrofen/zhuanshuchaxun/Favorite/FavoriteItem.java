package com.norrofen.zhuanshuchaxun.Favorite;

/**
 * A favourite character with the day it was added.
 */
public class FavoriteItem {
    private final String word;
    private final String date;

    public FavoriteItem(String word, String date) {
        this.word = word;
        this.date = date;
    }

    public String getWord() {
        return word;
    }

    public String getDate() {
        return date;
    }
}
