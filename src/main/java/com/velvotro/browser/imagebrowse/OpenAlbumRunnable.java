/*
 * Opens the album screen with the raw picture JSON that AlbumJsBridge posts to the main thread.
 * SINGLE_TOP reuses an album screen already on top instead of stacking another.
 */
package com.velvotro.browser.imagebrowse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

final class OpenAlbumRunnable implements Runnable {

    final Context context;
    final String imagesJson;

    OpenAlbumRunnable(Context context, String imagesJson) {
        this.context = context;
        this.imagesJson = imagesJson;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putExtra("image_list", imagesJson);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a non-Activity context, such as the application, needs
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
