/*
 * Supplies the device name from the shared DeviceUtil and the platform as "android " plus the OS
 * release, e.g. "android 13".
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.os.Build;

import com.norrofen.shared.utils.DeviceUtil;

public class DeviceUtils {
    public static String getDeviceName() {
        return DeviceUtil.getDeviceName();
    }

    public static String getPlatform() {
        return "android " + Build.VERSION.RELEASE;
    }
}
