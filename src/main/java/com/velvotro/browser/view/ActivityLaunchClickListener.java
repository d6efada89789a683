/*
 * Opens one of three download-area screens when a view is clicked, chosen by the integer type
 * given at construction. Each launch goes through the application context, so every intent carries
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a non-activity
 * context.
 */
package com.velvotro.browser.view;

import android.content.Intent;
import android.view.View;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.download.DecompresstionFolderActivity;
import com.velvotro.browser.download.DownloadActivity;
import com.velvotro.browser.download.FileClassifyDetailActivity;

public final class ActivityLaunchClickListener implements View.OnClickListener {
    /**
     * Only read for type 3; it stays null when the one-argument constructor is used.
     */
    private String filePath;
    private int type;

    public ActivityLaunchClickListener(int type) {
        this.type = type;
    }

    public ActivityLaunchClickListener(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        // Type 1 opens DecompresstionFolderActivity, 2 opens DownloadActivity and 3 opens
        // FileClassifyDetailActivity with the image type and file path; any other value makes the
        // click do nothing.
        switch (this.type) {
            case 1:
                intent = new Intent(JuziApp.getAppContext(), DecompresstionFolderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JuziApp.getAppContext().startActivity(intent);
                return;
            case 2:
                intent = new Intent(JuziApp.getAppContext(), DownloadActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JuziApp.getAppContext().startActivity(intent);
                return;
            case 3:
                intent = new Intent(JuziApp.getAppContext(), FileClassifyDetailActivity.class);
                intent.putExtra("type", "image");
                intent.putExtra("file_path", this.filePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JuziApp.getAppContext().startActivity(intent);
                return;
            default:
                return;
        }
    }
}
