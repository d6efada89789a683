/*
 * Null-tolerant helpers: equality treats two nulls as equal, and emptiness treats a null
 * collection as empty.
 */
package com.velvotro.browser.vclibrary.util2;

import java.util.Collection;

public final class ValueUtils {


    /**
     * 安全对比两个元素是否相同
     */
    public static boolean equalsSafe(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        return obj1.equals(obj2);
    }


    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }


}
