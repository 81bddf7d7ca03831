/* Stand-in for OpenCC for Android (not served here); the conversion is opencc4j's. */
package com.zqc.opencc.android.lib;

public enum ConversionType {
    TW2SP
}
