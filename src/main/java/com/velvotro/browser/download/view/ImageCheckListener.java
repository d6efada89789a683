/*
 * Writes each checkbox change of an image folder row into its ImageFolderInfo, the flag
 * ImageListItem.bind reads back, then tells a FileClassifyDetailActivity host to call
 * applyOperateType.
 */
package com.velvotro.browser.download.view;

import com.velvotro.browser.common.ui.CheckableView;
import com.velvotro.browser.download.FileClassifyDetailActivity;

final class ImageCheckListener implements CheckableView.OnCheckedChangeListener {
    final ImageListItem item;

    ImageCheckListener(ImageListItem listItem) {
        item = listItem;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        item.folderInfo.isChecked = isChecked;
        if (item.getContext() instanceof FileClassifyDetailActivity) {
            ((FileClassifyDetailActivity) item.getContext()).applyOperateType();
        }
    }
}
