/*
 * Result of wxCheckAccessToken, carrying only errcode and errmsg.
 */
package com.norrofen.shared.repository.bean;

public class WXCheckAccessTokenBean {
    public int errcode;
    public String errmsg;
}
