/*
 * Holds one page number as display text for the page index list.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

public class BeitiePageNumberItem {

    String pageNumber;

    public BeitiePageNumberItem(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }
}
