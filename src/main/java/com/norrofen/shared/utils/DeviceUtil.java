/*
 * Gives the device's manufacturer and model joined by one space.
 */
package com.norrofen.shared.utils;

import android.os.Build;

public class DeviceUtil {
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
