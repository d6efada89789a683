/*
 * Posted by VideoThumbTask after a thumbnail is cached, it reads the bitmap from the loader's
 * memory cache under the video path and sets it on the still-live view.
 */
package com.velvotro.browser.utils.image;

import android.widget.ImageView;

final class VideoBitmapSetter implements Runnable {

    final ImageLoader.VideoThumbTask videoTask;

    VideoBitmapSetter(ImageLoader.VideoThumbTask videoTask) {
        this.videoTask = videoTask;
    }

    @Override
    public final void run() {
        ImageView imageView = videoTask.imageRef.get();
        if (null != imageView) {
            imageView.setImageBitmap(ImageLoader.getInstance().getFromMemory(videoTask.videoPath));
        }
    }
}
