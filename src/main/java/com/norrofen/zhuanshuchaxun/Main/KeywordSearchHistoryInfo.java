/*
 * Holds one search history entry: a keyword and its cTime string, set through the constructor and
 * changed through plain getters and setters.
 */
package com.norrofen.zhuanshuchaxun.Main;

public class KeywordSearchHistoryInfo {
    public KeywordSearchHistoryInfo(String keyWord, String cTime) {
        this.keyWord = keyWord;
        this.cTime = cTime;
    }

    private String keyWord;
    private String cTime;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }
}
