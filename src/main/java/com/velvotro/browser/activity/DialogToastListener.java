package com.velvotro.browser.activity;

import android.content.Intent;
import android.view.View;

import com.velvotro.browser.download.DownloadActivity;

/** A tap on the "download started" toast opens the downloads screen and closes the toast screen. */
final class DialogToastListener implements View.OnClickListener {
    final DialogToastActivity activity;

    DialogToastListener(DialogToastActivity dialogToastActivity) {
        activity = dialogToastActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DownloadActivity.class));
        activity.finish();
    }
}
