/*
 * Orders FileEntry items by name for SelectDownloadDir's folder list using String.compareTo, so
 * the sort is case-sensitive: "Zoo" comes before "apps" because uppercase letters sort first.
 */
package com.velvotro.browser.downloadfolder;

import com.velvotro.browser.folder.FileEntry;

import java.util.Comparator;

final class FolderNameComparator implements Comparator {
    final SelectDownloadDir activity;

    FolderNameComparator(SelectDownloadDir selectDownloadDir) {
        this.activity = selectDownloadDir;
    }

    public final int compare(Object first, Object second) {
        FileEntry fileEntry = (FileEntry) first;
        FileEntry fileEntry2 = (FileEntry) second;
        return fileEntry.name.compareTo(fileEntry2.name);
    }
}
