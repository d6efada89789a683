/*
 * Sizes and places the paint canvas, its mask and the mosaics view once the activity's
 * canvasContainer has been measured. The target box is four fifths of AppEnv.pendingCountC wide
 * and of AppEnv.pendingCountB high, less the status bar unless AppEnv.isFullScreen is set. A width
 * of 0 fits that box inside the container; a width of at least pendingCountC is scaled by
 * getScaleRatio; any smaller width is used as given. Each branch then centers the result
 * vertically below the share button and passes the final size to scaleBitmap.
 */
package com.velvotro.browser.cropedit;

import android.view.View;
import android.widget.RelativeLayout;

import com.velvotro.browser.env.AppEnv;

final class LayoutImageTask implements Runnable {
    final CropEditActivity activity;
    final int width;
    final int height;

    LayoutImageTask(CropEditActivity activity, int w, int h) {
        this.activity = activity;
        this.width = w;
        this.height = h;
    }

    @Override
    public final void run() {
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.activity.canvasContainer.measure(measureSpec, measureSpec);
        // measureSpec is reused here to hold the container's laid-out width, not a spec.
        measureSpec = this.activity.canvasContainer.getWidth();
        int containerHeight = this.activity.canvasContainer.getHeight();
        // Shifting left by 2 and then dividing by 5 gives four fifths: 1080 becomes 4320 / 5 =
        // 864.
        int displayWidth = (AppEnv.pendingCountC << 2) / 5;
        int displayHeight = AppEnv.isFullScreen ? (AppEnv.pendingCountB << 2) / 5 : ((AppEnv.pendingCountB - CropEditActivity.getStatusBarHeight(this.activity)) << 2) / 5;
        if (this.width == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.paintCanvas.getLayoutParams();
            // Example: a box of 864 by 1536 in an 800-pixel-wide container gives width 800 and
            // height 1536 * 800 / 864 = 1422 after integer division.
            if (displayWidth > measureSpec) {
                layoutParams.width = measureSpec;
                layoutParams.height = (displayHeight * measureSpec) / displayWidth;
            } else if (displayHeight > containerHeight) {
                layoutParams.height = containerHeight;
                layoutParams.width = (displayWidth * containerHeight) / displayHeight;
            } else {
                layoutParams.width = displayWidth;
                layoutParams.height = displayHeight;
            }
            // Centers the canvas in the container's height, then shifts it down by the share
            // button's height.
            layoutParams.topMargin = (containerHeight - layoutParams.height) / 2 + this.activity.shareButton.getHeight();
            this.activity.paintCanvas.setLayoutParams(layoutParams);
            // The same LayoutParams object goes to the canvas and to its mask, so both cover the
            // same area.
            this.activity.canvasMask.setLayoutParams(layoutParams);
            this.activity.mosaicsView.setCanvasSize(layoutParams.width, layoutParams.height, layoutParams.topMargin);
            CropEditActivity.scaleBitmap(layoutParams.width, layoutParams.height);
        } else if (this.width >= AppEnv.pendingCountC) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.paintCanvas.getLayoutParams();
            float scale = CropEditActivity.getScaleRatio(this.width, this.height, displayWidth, displayHeight);
            layoutParams.width = (int) ((float) this.width * scale);
            layoutParams.height = (int) ((float) this.height * scale);
            layoutParams.topMargin = (containerHeight - layoutParams.height) / 2 + this.activity.shareButton.getHeight();
            this.activity.paintCanvas.setLayoutParams(layoutParams);
            this.activity.canvasMask.setLayoutParams(layoutParams);
            this.activity.mosaicsView.setCanvasSize(layoutParams.width, layoutParams.height, layoutParams.topMargin);
            CropEditActivity.scaleBitmap(layoutParams.width, layoutParams.height);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.paintCanvas.getLayoutParams();
            layoutParams.width = this.width;
            layoutParams.height = this.height;
            layoutParams.topMargin = (containerHeight - layoutParams.height) / 2 + this.activity.shareButton.getHeight();
            this.activity.paintCanvas.setLayoutParams(layoutParams);
            this.activity.canvasMask.setLayoutParams(layoutParams);
            this.activity.mosaicsView.setCanvasSize(layoutParams.width, layoutParams.height, layoutParams.topMargin);
            CropEditActivity.scaleBitmap(layoutParams.width, layoutParams.height);
        }
    }
}
