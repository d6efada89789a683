/*
 * Result handler for the edit button's image download. Both outcomes clear showLoading and hide
 * the loading dialog. A non-null bitmap is then placed in BitmapHolder and CropEditActivity is
 * opened, while a failure or a null bitmap shows the share_fail toast.
 */
package com.velvotro.browser.video.share;

import android.content.Intent;
import android.graphics.Bitmap;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.ResultCallback;
import com.velvotro.browser.cropedit.BitmapHolder;
import com.velvotro.browser.cropedit.CropEditActivity;
import com.velvotro.browser.utils.ToastManager;

final class ShareResultCallback implements ResultCallback {
    final ShareDialog dialog;

    ShareResultCallback(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public final void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        String s = ShareDialog.TAG;
        dialog.showLoading = false;
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.dismiss();
        }
        if (null != bitmap) {
            // The editor receives the bitmap through BitmapHolder, not through the intent, which
            // carries no extras.
            BitmapHolder.recycle();
            BitmapHolder.setBitmap(bitmap);
            Intent i = new Intent(dialog.activity, CropEditActivity.class);
            dialog.activity.startActivity(i);
            return;
        }
        ToastManager.getInstance().showTextRes(R.string.share_fail);
    }

    @Override
    public final void onFailure() {
        String s = ShareDialog.TAG;
        dialog.showLoading = false;
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.dismiss();
        }
        ToastManager.getInstance().showTextRes(R.string.share_fail);
    }
}
