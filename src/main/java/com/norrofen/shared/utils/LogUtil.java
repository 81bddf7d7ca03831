package com.norrofen.shared.utils;

import android.util.Log;

/**
 * Error log with a settable default tag; null messages are logged as "null".
 */
public class LogUtil {
    private static String tag = "LogUtil";
    private static boolean enabled = true;

    public static void init(String defaultTag, boolean enable) {
        tag = defaultTag;
        enabled = enable;
    }

    public static void error(String message) {
        error(tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
