/*
 * An immutable bookmark record: which beitie and page it points to, the page count and its
 * creation time, all set once in the constructor.
 */
package com.norrofen.zhuanshuchaxun.Bookmark;

/**
 * A bookmarked page of a beitie; pageIndex is 1-based.
 */
public class BookmarkInfo {
    private final String bid;
    private final String beitie;
    private final String shujia;
    private final int pageCount;
    /**
     * Stored as given; the constructor does not check it against pageCount.
     */
    private final int pageIndex;
    private final String createTime;

    public BookmarkInfo(String bid, String beitie, String shujia, int pageCount, int pageIndex, String createTime) {
        this.bid = bid;
        this.beitie = beitie;
        this.shujia = shujia;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        this.createTime = createTime;
    }

    public String getBid() {
        return bid;
    }

    public String getBeitie() {
        return beitie;
    }

    public String getShujia() {
        return shujia;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getCreateTime() {
        return createTime;
    }
}
