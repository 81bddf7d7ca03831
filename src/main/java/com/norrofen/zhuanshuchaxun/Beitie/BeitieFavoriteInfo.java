/*
 * Plain mutable holder for one favorite beitie row: the record id, its name, shujia or, when that
 * is empty, chaodai, then shuti, the page count and a creation time string. The detail fragment
 * builds instances when a favorite is added, and the favorites adapter reads them back through the
 * getters.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

public class BeitieFavoriteInfo {

    private int bid;
    private String beitie;
    private String shujiaOrChaodai;
    private String shuti;
    private int pageCount;
    /**
     * Holds a date, one space, then a time with colons. The adapter splits it on the space and
     * trims it at the last colon, so other shapes break row display.
     */
    private String ctime;

    public BeitieFavoriteInfo(int bid, String beitie, String shujiaOrChaodai, String shuti, int pageCount, String ctime) {
        this.bid = bid;
        this.beitie = beitie;
        this.shujiaOrChaodai = shujiaOrChaodai;
        this.shuti = shuti;
        this.pageCount = pageCount;
        this.ctime = ctime;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getBeitie() {
        return beitie;
    }

    public void setBeitie(String beitie) {
        this.beitie = beitie;
    }

    public String getShujiaOrChaodai() {
        return shujiaOrChaodai;
    }

    public void setShujiaOrChaodai(String shujiaOrChaodai) {
        this.shujiaOrChaodai = shujiaOrChaodai;
    }

    public String getShuti() {
        return shuti;
    }

    public void setShuti(String shuti) {
        this.shuti = shuti;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
