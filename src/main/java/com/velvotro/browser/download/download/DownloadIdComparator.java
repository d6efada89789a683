/*
 * Comparator over DownloadItemInfo that boxes each item's mId into a Long and compares the second
 * argument against the first, which reverses the natural order.
 */
package com.velvotro.browser.download.download;

import com.velvotro.browser.download_refactor.DownloadItemInfo;

import java.util.Comparator;

// orders items by descending id
final class DownloadIdComparator implements Comparator<DownloadItemInfo> {

    final DownloadView owner;

    DownloadIdComparator(DownloadView view) {
        this.owner = view;
    }

    @Override
    public int compare(DownloadItemInfo info1, DownloadItemInfo info2) {
        // Arguments are swapped on purpose: for ids 5 and 9, compare(5, 9) evaluates
        // 9.compareTo(5), which is positive, so the item with id 9 sorts ahead of the one with id
        // 5.
        return Long.valueOf(info2.mId).compareTo(Long.valueOf(info1.mId));
    }
}
