/*
 * Long-press handler for image folders. Outside edit mode it stores the pressed position in
 * mSortMode and shows a menu whose only option is delete, handled through the view's
 * clickListener.
 */
package com.velvotro.browser.download.view;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.R;

final class ImageLongClickListener implements AdapterView.OnItemLongClickListener {
    final ImageListView listView;

    ImageLongClickListener(ImageListView imageListView) {
        super();
        listView = imageListView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (listView.isEditing()) {
            // In edit mode the press is consumed and nothing is shown.
            return true;
        }
        listView.mSortMode = i;
        String[] options = new String[]{listView.getResources().getString(R.string.delete)};
        listView.showOptionsDialog(options, listView.clickListener);
        return true;
    }
}
