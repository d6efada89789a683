/*
 * Orders the folder's items by type, higher type value first, then by date with the newest first,
 * then by name ignoring case and outer spaces. Any exception, such as one from a null name, makes
 * the pair compare as equal.
 */
package com.velvotro.browser.download;

import com.velvotro.browser.download.model.UncompressInfo;

import java.util.Comparator;

final class FileItemComparator implements Comparator {

    final DecompresstionFolderActivity activity;
    FileItemComparator(DecompresstionFolderActivity decompresstionFolderActivity) {
        activity = decompresstionFolderActivity;
    }

    @Override
    public final int compare(Object o, Object o2) {
        return compareItems((UncompressInfo) o, (UncompressInfo) o2);
    }

    private static int compareItems(UncompressInfo itemObj1, UncompressInfo itemObj2) {
        try {
            // Subtracting first from second puts larger values first; for types 1 and 0 the result
            // is 0 - 1 = -1, so type 1 sorts ahead.
            if (itemObj1.getType() != itemObj2.getType()) {
                return itemObj2.getType() - itemObj1.getType();
            } else if (itemObj1.getDate() != itemObj2.getDate()) {
                return (int) (itemObj2.getDate() - itemObj1.getDate());
            } else {
                return itemObj1.getName().toLowerCase().trim().compareTo(itemObj2.getName().toLowerCase().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
