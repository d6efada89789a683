/*
 * Handles the menu opened by a long press on an image folder. The folder at the stored mSortMode
 * position is wrapped in a one-item list, and for index 0, the only option ImageLongClickListener
 * offers, deletion is confirmed.
 */
package com.velvotro.browser.download.view;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.bean.ImageFolderInfo;

import java.util.ArrayList;
import java.util.List;

final class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ImageListView listView;

    ImageItemClickListener(ImageListView imageListView) {
        super();
        listView = imageListView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ImageFolderInfo imageFolderInfo = (ImageFolderInfo) listView.mAdapter.getItem(listView.mSortMode);
        List listTemp = new ArrayList();
        listTemp.add(imageFolderInfo);
        // Any other index does nothing.
        switch (i) {
            case 0:
                listView.confirmDelete(listTemp);
                return;
            default:
        }
    }
}
