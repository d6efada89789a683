/*
 * Click handler that holds the file category screen and, on each click, calls its resetForType
 * without looking at the clicked view.
 */
package com.velvotro.browser.download;

import android.view.View;

/**
 * Edit button of the file category screen.
 */
final class FileClassifyRefreshListener implements View.OnClickListener {
    final FileClassifyDetailActivity activity;

    FileClassifyRefreshListener(FileClassifyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetForType();
    }
}
