/*
 * Lets callers loop over a possibly null list without checking it.
 */
package com.norrofen.shared.utils;

import java.util.Collections;
import java.util.List;

public class ListUtil {
    public static <T> List<T> emptyIfNull(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
