/*
 * Reports app identity values: the package name, the app_name string, the last package segment,
 * and fixed flavor and version values.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.content.Context;

import com.norrofen.zhuanshuchaxun.R;

public class AppInfoUtils {
    static public String getPackageName(Context context) {
        return  context.getPackageName();
    }

    static public String getName(Context context) {
        return  context.getResources().getString(R.string.app_name);
    }

    static public String getNamePinyin(Context context) {
        String packageName = getPackageName(context);
        // Takes the text after the last dot, for example "com.norrofen.zhuanshuchaxun" becomes
        // "zhuanshuchaxun".
        return  packageName.substring(packageName.lastIndexOf('.') + 1);
    }


    /**
     * Returns a constant and ignores context, as do the two version getters below.
     */
    static public String getFlavor(Context context) {
        return "googleplay";
    }

    static public int getVersionCode(Context context) {
        return 77;
    }

    static public String getVersionName(Context context) {
        return "7.7";
    }
}
