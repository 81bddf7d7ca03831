/*
 * Profile returned by weiboUserInfo, with an int id and a separate idstr string.
 */
package com.norrofen.shared.repository.bean;

public class WeiboUserInfoBean {

    public int id;
    public String idstr;
    public String profile_image_url;
    public String avatar_large;
    public String name;
    public String sceen_name;
}
