/*
 * Opens the decompression folder screen from the file classification detail screen, leaving that
 * screen open underneath so going back returns to it.
 */
package com.velvotro.browser.download;

import android.content.Intent;
import android.view.View;

final class OpenDecompressFolderListener implements View.OnClickListener {
    final FileClassifyDetailActivity activity;

    OpenDecompressFolderListener(FileClassifyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, DecompresstionFolderActivity.class);
        activity.startActivity(intent);
    }
}
