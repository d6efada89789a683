/*
 * When the watched dialog is dismissed, asks the frame to bring the soft keyboard back after its
 * delay.
 */
package com.velvotro.browser.view;

import android.content.DialogInterface;

final class SearchDismissListener implements DialogInterface.OnDismissListener {

    final SearchFrame frame;

    SearchDismissListener(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        frame.showSoftInputDelayed();
    }
}
