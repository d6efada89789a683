/*
 * Posted to an ImageView by ApkIconTask when no icon bitmap was produced, it sets the task's APK
 * placeholder drawable on the view if the view still exists.
 */
package com.velvotro.browser.utils.image;

import android.widget.ImageView;

final class ApkDefaultIconSetter implements Runnable {

    final ImageLoader.ApkIconTask apkTask;

    ApkDefaultIconSetter(ImageLoader.ApkIconTask apkTask) {
        this.apkTask = apkTask;
    }

    @Override
    public final void run() {
        ImageView imageView = apkTask.imageRef.get();
        if (null != imageView) {
            imageView.setImageResource(apkTask.placeholderRes);
        }
    }
}
