/*
 * Writes each checkbox change of a document row into that row's DocInfo, the same flag
 * DocumentFileItem.bind reads back, then tells a FileClassifyDetailActivity host to call
 * applyOperateType.
 */
package com.velvotro.browser.download.view;

import com.velvotro.browser.common.ui.CheckableView;
import com.velvotro.browser.download.FileClassifyDetailActivity;

final class DocCheckListener implements CheckableView.OnCheckedChangeListener {
    final DocumentFileItem item;

    DocCheckListener(DocumentFileItem docItem) {
        item = docItem;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        item.info.isChecked = isChecked;
        if (item.getContext() instanceof FileClassifyDetailActivity) {
            ((FileClassifyDetailActivity) item.getContext()).applyOperateType();
        }
    }
}
