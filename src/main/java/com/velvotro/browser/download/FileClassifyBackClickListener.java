package com.velvotro.browser.download;

import android.view.View;

/**
 * Back button of the file category screen's title bar.
 */
final class FileClassifyBackClickListener implements View.OnClickListener {
    final FileClassifyDetailActivity activity;

    FileClassifyBackClickListener(FileClassifyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
