/*
 * Sorts the chooser's file entries by name with plain String ordering, which is case-sensitive, so
 * names starting with an uppercase letter sort before lowercase ones.
 */
package com.velvotro.browser.download;

import com.velvotro.browser.folder.FileEntry;

import java.util.Comparator;

final class FolderNameComparator implements Comparator {

    final ChooseDirActivity activity;

    FolderNameComparator(ChooseDirActivity chooseDirActivity) {
        activity = chooseDirActivity;
    }

    @Override
    public final int compare(Object o, Object o2) {
        FileEntry itemObj1 = (FileEntry) o;
        FileEntry itemObj2 = (FileEntry) o2;
        return itemObj1.name.compareTo(itemObj2.name);
    }
}
