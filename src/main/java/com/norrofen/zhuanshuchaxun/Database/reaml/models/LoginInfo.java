/*
 * Realm model of a signed-in user's profile, keyed by userId. It holds the nickname, login type,
 * mobile number and avatar image.
 */
package com.norrofen.zhuanshuchaxun.Database.reaml.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LoginInfo extends RealmObject {
    /**
     * Primary key: one stored record per user id.
     */
    @PrimaryKey
    private String userId;
    private String nickName;
    private String loginType;
    private String mobile;
    private String headImage;

    /**
     * Realm needs the no-argument constructor; the other one fills every field at once.
     */
    public LoginInfo() {
    }

    public LoginInfo(String userId, String nickName, String loginType, String mobile, String headImage) {
        this.userId = userId;
        this.nickName = nickName;
        this.loginType = loginType;
        this.mobile = mobile;
        this.headImage = headImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadImage() {
        return headImage;
    }
}
