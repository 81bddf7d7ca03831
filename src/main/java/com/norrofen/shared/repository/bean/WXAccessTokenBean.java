/*
 * Result of wxAccessToken: tokens, expires_in, openid and scope, plus errcode and errmsg.
 */
package com.norrofen.shared.repository.bean;

public class WXAccessTokenBean {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public int errcode;
    public String errmsg;
}
