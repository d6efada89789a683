/*
 * Writes each checkbox change of a web page row into that row's info, then tells a
 * FileClassifyDetailActivity host to call applyOperateType.
 */
package com.velvotro.browser.download.view;

import com.velvotro.browser.common.ui.CheckableView;
import com.velvotro.browser.download.FileClassifyDetailActivity;

final class WebPageCheckListener implements CheckableView.OnCheckedChangeListener {
    final WebPageItem item;

    WebPageCheckListener(WebPageItem webPageItem) {
        item = webPageItem;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        item.info.isChecked = isChecked;
        // The cast is guarded, so in any other context the change is only stored.
        if (item.getContext() instanceof FileClassifyDetailActivity) {
            ((FileClassifyDetailActivity) item.getContext()).applyOperateType();
        }
    }
}
