/*
 * Stores and reads single values in the app's default SharedPreferences, choosing the typed put or
 * get call from the runtime class of the value or default passed in. One instance is shared
 * through a lazily loaded holder class. It keeps no state of its own, so every call reopens the
 * default preferences from the given Context.
 */
package com.norrofen.shared.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences存储工具类
 *
 */
public class SharedPreferenceUtil {

    private SharedPreferenceUtil() {
    }

    public static SharedPreferenceUtil getInstance() {
        return MInstanceHolder.mInstance;
    }

    /**
     * The object must be non-null because its class is read first. Only Integer, Boolean, Float,
     * Long and String are written; any other type stores nothing, yet apply still runs on the
     * unchanged editor.
     */
    public void set(Context context, String key, Object object) {
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        }
        editor.apply();
    }

    /**
     * The default's runtime class picks both the getter and the returned type, so a String default
     * reads a String and an Integer default reads an Integer. A default of any other type returns
     * null without reading the stored value.
     */
    public Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        String type = defaultObject.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * The holder is initialized on the first getInstance call, which creates the single instance
     * once under JVM class-initialization rules.
     */
    private static final class MInstanceHolder {
        static final SharedPreferenceUtil mInstance = new SharedPreferenceUtil();
    }
}
