package com.velvotro.browser.activity;

import android.content.Intent;
import android.net.Uri;

/** Opens this app's page in the store, when a store app is there to open it. */
final class OpenMarketRunnable implements Runnable {
    final BrowserActivity activity;

    OpenMarketRunnable(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
