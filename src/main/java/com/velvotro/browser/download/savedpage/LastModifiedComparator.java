/*
 * Orders files newest first by last-modified time.
 */
package com.velvotro.browser.download.savedpage;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        // f2 is compared against f1, so the order is reversed. Example: f1 at 200 and f2 at 100
        // give a negative result, so f1 sorts first.
        return Long.valueOf(f2.lastModified()).compareTo(Long.valueOf(f1.lastModified()));
    }
}
