/*
 * Profile returned by qqUserInfo, with several figureurl variants plus the int ret and the msg
 * field.
 */
package com.norrofen.shared.repository.bean;

public class QQUserInfoBean {
    public int ret;
    public String msg;
    public String nickname;
    public String gender;
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
    public String openid;
}
