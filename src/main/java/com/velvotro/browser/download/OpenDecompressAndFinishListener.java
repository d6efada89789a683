/*
 * Opens the decompression folder screen and then finishes the open-file activity, so that activity
 * is removed rather than left below the new screen.
 */
package com.velvotro.browser.download;

import android.content.Intent;
import android.view.View;

final class OpenDecompressAndFinishListener implements View.OnClickListener {
    final OpenFileActivity activity;

    OpenDecompressAndFinishListener(OpenFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, DecompresstionFolderActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
