/*
 * IO-thread task that writes the downloaded bitmap as a JPEG into the sniffer image directory. It
 * points the share content at that file, or at null when no file was written, and then hands off
 * to DismissShareDialogTask on the main thread.
 */
package com.velvotro.browser.video.share;

import android.graphics.Bitmap;
import android.net.Uri;

import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.FileUtils;

import java.io.File;

final class SaveShareImageTask implements Runnable {
    final ShareImageCallback callback;
    final Bitmap bitmap;

    SaveShareImageTask(ShareImageCallback shareCallback, Bitmap bitmaps) {
        callback = shareCallback;
        bitmap = bitmaps;
    }

    @Override
    public final void run() {
        FileUtils.saveBitmap(bitmap, StoragePaths.getInstance().getSnifferImageDir(), "js_share_img.jpg");
        File file = new File(StoragePaths.getInstance().getSnifferImageDir(), "js_share_img.jpg");
        // This check decides between an image share and the text fallback, because
        // ShareIntentHelper attaches EXTRA_STREAM only when the image URI is non-null.
        if (file.exists()) {
            callback.dialog.shareContent.setImgUri(Uri.fromFile(new File(file.getAbsolutePath())));
        } else {
            callback.dialog.shareContent.setImgUri((Uri) null);
        }
        // The follow-up dismisses dialogs and starts activities, so it is posted back to the main
        // thread.
        ThreadManager.postMain(new DismissShareDialogTask(this));
    }
}
