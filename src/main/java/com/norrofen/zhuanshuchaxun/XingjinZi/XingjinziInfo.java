/*
 * Immutable holder for one look-alike group. All six values are fixed in the constructor, and only
 * word, pinyin and comments can be read back. Serializable lets the whole group be written out as
 * one object.
 */
package com.norrofen.zhuanshuchaxun.XingjinZi;

import java.io.Serializable;

/**
 * A group of look-alike characters: word and pinyin hold one entry per character, split by "|".
 */
public class XingjinziInfo implements Serializable {
    private final int wordCount;
    private final String type;
    private final String word;
    private final String image;
    private final String pinyin;
    private final String comments;

    public XingjinziInfo(int wordCount, String type, String word, String image, String pinyin, String comments) {
        this.wordCount = wordCount;
        this.type = type;
        this.word = word;
        this.image = image;
        this.pinyin = pinyin;
        this.comments = comments;
    }

    /**
     * Returns the raw "|"-separated string; callers strip or split the separators themselves.
     */
    public String getWord() {
        return word;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getComments() {
        return comments;
    }
}
