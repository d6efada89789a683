/*
 * Posted by VideoThumbTask when no source produced a thumbnail, it sets the video placeholder
 * drawable on the view if the view still exists.
 */
package com.velvotro.browser.utils.image;

import android.widget.ImageView;

final class VideoDefaultIconSetter implements Runnable {

    final ImageLoader.VideoThumbTask videoTask;

    VideoDefaultIconSetter(ImageLoader.VideoThumbTask videoTask) {
        this.videoTask = videoTask;
    }

    @Override
    public final void run() {
        ImageView imageView = videoTask.imageRef.get();
        if (null != imageView) {
            imageView.setImageResource(videoTask.placeholderRes);
        }
    }
}
