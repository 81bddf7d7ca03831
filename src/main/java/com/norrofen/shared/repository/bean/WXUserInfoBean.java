/*
 * Profile returned by wxUserInfo. sex is an int and privilege is a List of strings, unlike the
 * other string fields.
 */
package com.norrofen.shared.repository.bean;

import java.util.List;

public class WXUserInfoBean {
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public List<String> privilege;
    public String unionid;
}
