/*
 * Sends a click on its view to the folder activity's back handling, so the view acts like the
 * system back key.
 */
package com.velvotro.browser.download;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final DecompresstionFolderActivity activity;
    BackClickListener(DecompresstionFolderActivity decompresstionFolderActivity) {
        activity = decompresstionFolderActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
