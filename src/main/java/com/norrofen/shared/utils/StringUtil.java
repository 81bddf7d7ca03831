/*
 * Small string helpers: an empty check, joining, random ids and the current local time formatted.
 */
package com.norrofen.shared.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StringUtil {
    /**
     * A random UUID without dashes.
     */
    public static String UUID() {
        // randomUUID gives 36 characters; removing the four dashes leaves 32 hex digits.
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String join(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        // An empty list gives ""; the separator goes only between items, so [a, b] with "," gives
        // "a,b".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * Today as yyyyMMdd, usable as one path segment.
     */
    public static String getDateString() {
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String dateTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
