/*
 * Mirrors a check-box toggle on an other-file row into that row's UnknownInfo, then lets a hosting
 * FileClassifyDetailActivity refresh through applyOperateType.
 */
package com.velvotro.browser.download.view;

import com.velvotro.browser.common.ui.CheckableView;
import com.velvotro.browser.download.FileClassifyDetailActivity;

final class UnknownFileCheckListener implements CheckableView.OnCheckedChangeListener{

    final UnknownFileItem fileItem;

    UnknownFileCheckListener(UnknownFileItem fileItem) {
        this.fileItem = fileItem;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // Writes into whatever info the last bind set; before any bind that field is null.
        fileItem.info.isChecked = isChecked;
        if (fileItem.getContext() instanceof FileClassifyDetailActivity){
            ((FileClassifyDetailActivity) fileItem.getContext()).applyOperateType();
        }
    }

}
