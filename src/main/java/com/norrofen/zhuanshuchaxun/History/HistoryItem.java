/*
 * Immutable pair of a history entry's words and time, both stored as given.
 */
package com.norrofen.zhuanshuchaxun.History;

public class HistoryItem {
    private final String words;
    private final String time;

    public HistoryItem(String words, String time) {
        this.words = words;
        this.time = time;
    }

    public String getWords() {return words;}
    public String getTime() {
        return time;
    }
}
