/*
 * Routes a tap on the scanner's back control to the activity's back handling, so it behaves the
 * same as the system back key.
 */
package com.velvotro.business.zxing;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    BackClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
