/*
 * Holds the app-wide constants and a process-wide cache of the signed-in user. The cache is four
 * static strings, exposed through getters and setters, and starts empty. initLoginInfo fills all
 * four from a stored LoginInfo record, and clearLoginInfo resets them to empty. Other classes use
 * an empty user id as the sign that nothing is cached yet.
 */
package com.norrofen.zhuanshuchaxun.Common;

import com.norrofen.zhuanshuchaxun.Database.reaml.models.LoginInfo;

public class AppConfig {

    public final static int APP_ID = 1;

    public final static int FORUM_POST_DRAFT_ID = 1;
    public final static String LOG_TAG = "zdd_is_super!";

    /**
     * These are static, so the login cache lasts as long as the process and is shared by every
     * caller. Each field starts out as an empty string.
     */
    private static String LOGIN_USER_ID = "";
    private static String LOGIN_NICK_NAME = "";
    private static String LOGIN_TYPE = "";
    private static String LOGIN_HEAD_IMAGE = "";

    public static String getLoginUserId() {
        return LOGIN_USER_ID;
    }

    public static void setLoginUserId(String loginUserId) {
        LOGIN_USER_ID = loginUserId;
    }

    public static String getLoginNickName() {
        return LOGIN_NICK_NAME;
    }

    public static void setLoginNickName(String loginNickName) {
        LOGIN_NICK_NAME = loginNickName;
    }

    public static String getLoginType() {
        return LOGIN_TYPE;
    }

    public static void setLoginType(String loginType) {
        LOGIN_TYPE = loginType;
    }

    public static String getLoginHeadImage() {
        return LOGIN_HEAD_IMAGE;
    }

    public static void setLoginHeadImage(String loginHeadImage) {
        LOGIN_HEAD_IMAGE = loginHeadImage;
    }

    /**
     * info must not be null, and neither may its login type. The type is lowercased here, so the
     * cached value can differ in case from the stored one.
     */
    public static void initLoginInfo(LoginInfo info) {
        setLoginUserId(info.getUserId());
        setLoginNickName(info.getNickName());
        setLoginType(info.getLoginType().toLowerCase());
        setLoginHeadImage(info.getHeadImage());
    }

    /**
     * This resets the cache to its initial empty state, which makes LocalDBManager.getLoginInfo go
     * back to the database on its next call.
     */
    public static void clearLoginInfo() {
        setLoginUserId("");
        setLoginNickName("");
        setLoginType("");
        setLoginHeadImage("");
    }

}
