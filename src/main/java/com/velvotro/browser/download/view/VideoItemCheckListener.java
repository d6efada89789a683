/*
 * On a toggle, stores the new state in the row's bound VideoInfo and, if the row's context is
 * FileClassifyDetailActivity, has it re-evaluate through applyOperateType.
 */
package com.velvotro.browser.download.view;

import com.velvotro.browser.common.ui.CheckableView;
import com.velvotro.browser.download.FileClassifyDetailActivity;

final class VideoItemCheckListener implements CheckableView.OnCheckedChangeListener{

    final VideoItem fileItem;

    VideoItemCheckListener(VideoItem fileItem) {
        this.fileItem = fileItem;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // Depends on bind having run first.
        fileItem.info.isChecked = isChecked;
        if (fileItem.getContext() instanceof FileClassifyDetailActivity){
            ((FileClassifyDetailActivity) fileItem.getContext()).applyOperateType();
        }
    }
}
