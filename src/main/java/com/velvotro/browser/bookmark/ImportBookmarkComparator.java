/*
 * Orders file entries by name for the import folder list using String.compareTo, which is
 * case-sensitive: "Zip" sorts before "apps".
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.folder.FileEntry;

import java.util.Comparator;

final class ImportBookmarkComparator implements Comparator<Object> {
    final BookmarkImportActivity activity;

    ImportBookmarkComparator(BookmarkImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object i1, Object i2) {
        FileEntry f1 = (FileEntry) i1;
        FileEntry f2 = (FileEntry) i2;
        return f1.name.compareTo(f2.name);
    }
}
