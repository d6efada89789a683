/*
 * Keeps an audio row's check state in its bound music info and, when the row sits inside
 * FileClassifyDetailActivity, asks that activity to refresh through applyOperateType.
 */
package com.velvotro.browser.download.view;

import com.velvotro.browser.common.ui.CheckableView;
import com.velvotro.browser.download.FileClassifyDetailActivity;

final class AudioItemCheckListener implements CheckableView.OnCheckedChangeListener {

    final AudioItem fileItem;

    AudioItemCheckListener(AudioItem fileItem) {
        this.fileItem = fileItem;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // Needs the item to be bound first, since mMusicInfo is read at toggle time.
        fileItem.mMusicInfo.isChecked = isChecked;
        if (fileItem.getContext() instanceof FileClassifyDetailActivity){
            ((FileClassifyDetailActivity) fileItem.getContext()).applyOperateType();
        }
    }
}
