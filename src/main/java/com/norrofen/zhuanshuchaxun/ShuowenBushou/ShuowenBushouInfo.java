/*
 * Holds one radical row as immutable values; being Serializable, it can be put into a Bundle or an
 * Intent extra.
 */
package com.norrofen.zhuanshuchaxun.ShuowenBushou;

import java.io.Serializable;

/**
 * A radical of the Shuowen: its glyph, reading (yin) and meaning (yi).
 */
public class ShuowenBushouInfo implements Serializable {
    private final int id;
    private final int catagory;
    private final String word;
    private final String yin;
    private final String yi;
    private final String fanzi;

    /**
     * Values are stored as given; nulls are not replaced.
     */
    public ShuowenBushouInfo(int id, int catagory, String word, String yin, String yi, String fanzi) {
        this.id = id;
        this.catagory = catagory;
        this.word = word;
        this.yin = yin;
        this.yi = yi;
        this.fanzi = fanzi;
    }

    /**
     * For a bare glyph: id and catagory become 0, and yin, yi and fanzi become empty strings
     * rather than null.
     */
    public ShuowenBushouInfo(String word) {
        this(0, 0, word, "", "", "");
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getYin() {
        return yin;
    }

    public String getYi() {
        return yi;
    }
}
