/*
 * Click handler for the download-started toast that opens DownloadActivity, using the application
 * instance as the context.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.content.Intent;
import android.view.View;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.download.DownloadActivity;

final class OpenDownloadsListener implements View.OnClickListener {
    final DownloadBase64ImgDialog dialog;

    OpenDownloadsListener(DownloadBase64ImgDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(JuziApp.getInstance(), DownloadActivity.class);
        // Android requires this flag when an activity is started from a context that is not itself
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JuziApp.getInstance().startActivity(intent);
    }
}
