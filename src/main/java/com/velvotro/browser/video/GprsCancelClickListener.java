/*
 * Cancel button of the mobile-data warning dialog: it dismisses the manager's dialog and, if a
 * back listener is registered, asks that listener to close the player.
 */
package com.velvotro.browser.video;

import android.view.View;

final class GprsCancelClickListener implements View.OnClickListener {

    final VideoPlayManager manager;

    GprsCancelClickListener(VideoPlayManager m) {
        this.manager = m;
    }

    @Override
    public final void onClick(View v) {
        manager.gprsDialog.dismiss();

        if (manager.backListener != null) {
            manager.backListener.closePlayer();
        }
    }
}
