/*
 * Copies a toggle of a zip row's check box into its bound ZipInfo, then, when hosted by
 * FileClassifyDetailActivity, calls applyOperateType so the activity can react to the new
 * selection.
 */
package com.velvotro.browser.download.view;

import com.velvotro.browser.common.ui.CheckableView;
import com.velvotro.browser.download.FileClassifyDetailActivity;

final class ZipFileCheckListener implements CheckableView.OnCheckedChangeListener{

    final ZipFileItem fileItem;

    ZipFileCheckListener(ZipFileItem fileItem) {
        this.fileItem = fileItem;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        fileItem.info.isChecked = isChecked;
        if (fileItem.getContext() instanceof FileClassifyDetailActivity){
            ((FileClassifyDetailActivity) fileItem.getContext()).applyOperateType();
        }
    }
}
