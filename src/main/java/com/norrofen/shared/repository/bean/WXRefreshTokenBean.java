/*
 * Result of wxRefreshToken. It has the same fields as WXAccessTokenBean but is kept as a separate
 * type.
 */
package com.norrofen.shared.repository.bean;

public class WXRefreshTokenBean {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public int errcode;
    public String errmsg;
}
