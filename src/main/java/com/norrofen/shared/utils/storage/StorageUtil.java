/*
 * Typed wrappers over the shared preference helper for the registration code and the UUID, each
 * stored as a String under its StorageKeys entry.
 */
package com.norrofen.shared.utils.storage;

import android.content.Context;

/**
 * 数据存储工具类
 */
public class StorageUtil {

    @Deprecated
    public static void setRegisterCode(Context context, String registerCode) {
        SharedPreferenceUtil.getInstance().set(context, StorageKeys.REGISTER_CODE, registerCode);
    }

    /**
     * 获取注册码
     *
     * @return 注册码, 没有时为空字符串
     */
    @Deprecated
    public static String getRegisterCode(Context context) {
        // A String default selects the helper's String getter, so the cast always matches, and an
        // absent key yields that default.
        return (String) SharedPreferenceUtil.getInstance().get(context,
                StorageKeys.REGISTER_CODE,
                "");
    }

    public static void setUUID(Context context, String uuid) {
        SharedPreferenceUtil.getInstance().set(context, StorageKeys.UUID, uuid);
    }

    public static String getUUID(Context context) {
        return (String) SharedPreferenceUtil.getInstance().get(context, StorageKeys.UUID, "");
    }
}
