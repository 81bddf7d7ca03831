/*
 * Reports whether the device is connected by delegating to the shared NetworkUtil.isConnected.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.content.Context;

import com.norrofen.shared.utils.NetworkUtil;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isConnected(context);
    }
}
