/*
 * Null-safe emptiness check: both null and zero-size lists count as empty.
 */
package com.velvotro.browser.library.util;

import java.util.List;

public final class CollectionUtils {

    public static <V> boolean isEmpty(List<V> list) {

        return list == null || list.size() == 0;
    }

}
