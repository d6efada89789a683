/*
 * Dialog button that dismisses the dialog and opens this app's store details page.
 */
package com.velvotro.browser.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class ShareAppClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    final CommonDialog dialog;

    ShareAppClickListener(BrowserActivity browserActivity, CommonDialog dialog) {
        activity = browserActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        final Intent mIntent = new Intent("android.intent.action.VIEW");
        mIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        // The dialog is already gone by this point. The page is only started when some installed
        // app handles the market link, which avoids ActivityNotFoundException; otherwise the click
        // just closes the dialog.
        if (mIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(mIntent);
        }

    }
}
