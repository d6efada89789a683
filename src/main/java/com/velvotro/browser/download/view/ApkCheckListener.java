/*
 * Copies each checkbox change of an APK row into the info object behind that row, then lets the
 * host screen react to the new selection.
 */
package com.velvotro.browser.download.view;

import com.velvotro.browser.common.ui.CheckableView;
import com.velvotro.browser.download.FileClassifyDetailActivity;

final class ApkCheckListener implements CheckableView.OnCheckedChangeListener {
    final ApkItemView itemView;

    ApkCheckListener(ApkItemView view) {
        itemView = view;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        itemView.mApkInfo.isChecked = isChecked;
        // The cast is guarded, so in any other context the change is only stored.
        if (itemView.getContext() instanceof FileClassifyDetailActivity) {
            ((FileClassifyDetailActivity) itemView.getContext()).applyOperateType();
        }
    }
}
