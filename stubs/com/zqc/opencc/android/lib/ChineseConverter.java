/* Stand-in for OpenCC for Android (not served here); the conversion is opencc4j's. */
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public class ChineseConverter {
    /** Traditional (Taiwan) text turned into simplified Chinese. */
    public static String convert(String text, ConversionType type, Context context) {
        return ZhConverterUtil.toSimple(text);
    }
}
