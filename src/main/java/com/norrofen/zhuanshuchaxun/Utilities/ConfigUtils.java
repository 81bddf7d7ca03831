/*
 * Stores user settings as static getter and setter pairs over the default SharedPreferences, each
 * pair sharing one key string and type. Getters return a fixed default when the key is absent.
 * Setters write with apply, which updates memory at once and writes to disk in the background.
 * There is no shared in-memory state apart from the static interval and default constants.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.norrofen.zhuanshuchaxun.R;

public class ConfigUtils {

    /**
     * Public, static and not final, so any code can reassign these interval values.
     */
    public static long NORMAL_SWITCH_INTERVAL = 1200;
    public static long FAST_SWITCH_INTERVAL = 600;
    public static long SLOW_SWITCH_INTERVAL = 2000;

    /**
     * Copied from FAST_SWITCH_INTERVAL (600) when the class is initialized; reassigning the public
     * field later does not change this default.
     */
    private static long DEFAULT_SWITCH_INTERVAL = FAST_SWITCH_INTERVAL;
    private static String DEFAULT_TEXT = "人生得意须尽欢莫使金樽空对月";
    private static String DEFAULT_FONT_NAME = "hyzs.ttf";

    public static void setShowPromptFlag(Context context, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        // The key is "has_show"; the getter must use the same string or it always sees false.
        editor.putBoolean("has_show", value);
        editor.apply();
    }

    public static boolean getShowPromptFlag(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("has_show", false);
    }

    public static int getRegisterLevel(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to level 0 when nothing has been stored.
        return preferences.getInt("register_level", 0);
    }

    public static void setRegisterLevel(Context context, int level) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putInt("register_level", level);
        editor.apply();

    }

    public static boolean getAutoPopupSoftKeyboard(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("auto_popup_softkeyboard", false);
    }

    public static void setAutoPopupSoftKeyboard(Context context, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putBoolean("auto_popup_softkeyboard", value);
        editor.apply();
    }

    public static void setStrokeStyle(Context context, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putInt("stroke_style", value);
        editor.apply();
    }

    public static int getStrokeStyle(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stroke style defaults to 1 when unset.
        return preferences.getInt("stroke_style", 1);
    }

    public static void setGridStyle(Context context, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        // The key is spelled "grid_tyle" here and in the getter; both must stay identical, and
        // renaming it orphans values already saved.
        editor.putInt("grid_tyle", value);
        editor.apply();
    }

    public static int getGridStyle(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Grid style defaults to 3 when unset.
        return preferences.getInt("grid_tyle", 3);
    }

    public static boolean getAutoSwitchToNextWord(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("auto_switch_to_next_word", false);
    }

    public static void setAutoSwitchToNextWord(Context context, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putBoolean("auto_switch_to_next_word", value);
        editor.apply();
    }

    public static String getWriteText(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns DEFAULT_TEXT until setWriteText has stored a value.
        return preferences.getString("write_text", DEFAULT_TEXT);
    }

    public static void setWriteText(Context context, String text) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putString("write_text", text);
        editor.apply();
    }

    public static String getFontName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns DEFAULT_FONT_NAME until a font is chosen.
        return preferences.getString("font_name", DEFAULT_FONT_NAME);
    }

    public static void setFontName(Context context, String fontName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putString("font_name", fontName);
        editor.apply();
    }

    public static boolean getAutoSavePicture(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("auto_save_picture", false);
    }

    public static void setAutoSavePicture(Context context, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putBoolean("auto_save_picture", value);
        editor.apply();
    }

    public static long getSwitchWordInterval(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Read with getLong to match putLong in the setter; reading a key stored under a different
        // type throws ClassCastException.
        return preferences.getLong("switch_interval", DEFAULT_SWITCH_INTERVAL);
    }

    public static void setSwitchWordInterval(Context context, long interval) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putLong("switch_interval", interval);
        editor.apply();
    }

    public static void setLinmoCount(Context context, int count) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putInt("linmo_count", count);
        editor.apply();
    }

    public static int getLinmoCount(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 10 when unset.
        return preferences.getInt("linmo_count", 10);
    }

    public static void setShowShiwenFlag(Context context, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putBoolean("show_shiwen", value);
        editor.apply();
    }

    public static boolean getShowShiwenFlag(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The only boolean here that defaults to true; the other flags default to false.
        return preferences.getBoolean("show_shiwen", true);
    }

    public static void setInstallFlag(Context context, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putBoolean("install_flag", value);
        editor.apply();
    }

    public static boolean getInstallFlag(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("install_flag", false);
    }

    public static void setSearchFontColor(Context context, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putInt("searchFontColor", value);
        editor.apply();
    }

    public static int getSearchFontColor(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is a color resource id, not a color value, so callers must treat stored
        // values the same way for the two to match.
        return preferences.getInt("searchFontColor", R.color.black);
    }

}
