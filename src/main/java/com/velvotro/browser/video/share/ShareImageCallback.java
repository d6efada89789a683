/*
 * Result handler for the image download behind a share button. On success it moves saving to the
 * IO thread through SaveShareImageTask; on failure it clears the loading state, drops the image
 * URI and shares right away.
 */
package com.velvotro.browser.video.share;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.velvotro.browser.callback.ResultCallback;
import com.velvotro.browser.manager.ThreadManager;

final class ShareImageCallback implements ResultCallback {
    final ShareDialog dialog;
    final View view;

    ShareImageCallback(ShareDialog shareDialog, View view1) {
        dialog = shareDialog;
        view = view1;
    }

    @Override
    public final void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        ThreadManager.postIo(new SaveShareImageTask(this, bitmap));
    }

    @Override
    public final void onFailure() {
        dialog.showLoading = false;
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.dismiss();
        }
        // With a null URI, ShareIntentHelper falls back to a text share of the content.
        dialog.shareContent.setImgUri((Uri) null);
        dialog.shareTo(view);
    }
}
