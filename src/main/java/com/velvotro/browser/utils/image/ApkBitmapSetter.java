/*
 * Posted to an ImageView by ApkIconTask once an icon is cached, it shows the bitmap held in memory
 * under the task's path if the view still exists.
 */
package com.velvotro.browser.utils.image;

import android.widget.ImageView;

final class ApkBitmapSetter implements Runnable {

    final ImageLoader.ApkIconTask apkTask;

    ApkBitmapSetter(ImageLoader.ApkIconTask apkTask) {
        this.apkTask = apkTask;
    }

    @Override
    public final void run() {
        ImageView imageView = apkTask.imageRef.get();
        if (null != imageView) {
            imageView.setImageBitmap(ImageLoader.getInstance().getFromMemory(apkTask.imagePath));
        }
    }
}
