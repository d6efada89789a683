/*
 * VideoView whose measurement keeps the aspect ratio given through setVideoWidth and
 * setVideoHeight, shrinking one side to fit the space the parent offers; until both are above zero
 * it takes the default size.
 */
package com.velvotro.browser.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    /**
     * SurfaceHolder 类相当于一个抽象的接口，通过它我们可以操作 Surface。
     * SurfaceHolder 就像是外就像是一个管理者，使用它控制着 Surface 的尺寸和格式以及像素。
     * 它让我们可以去编辑这些像素，或者在编辑区，浏览或实时播放。 被包装过的SurfaceHolder
     * 可以通过Canvas类在Surface上进行绘制
     */
    private SurfaceHolder surfaceHolder;

    /**
     * 视频宽度
     */
    private int videoWidth;

    /**
     * 视频高度
     */
    private int videoHeight;

    public FullScreenVideoView(Context context) {
        this(context, null);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceHolder = this.getHolder();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video size only when the spec leaves the size unconstrained;
        // otherwise it takes the parent's size.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplication compares ratios without division: a 640x480 video in 1920x1080
            // gives 691,200 < 921,600, so width becomes 1080*640/480 = 1440.
            if (videoWidth * height > videoHeight * width) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < videoHeight * width) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
