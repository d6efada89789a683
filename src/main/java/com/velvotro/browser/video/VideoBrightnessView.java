/*
 * Brightness popup for fullscreen playback. It shows a percentage and hides itself one second
 * after the last update.
 */
package com.velvotro.browser.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;

/**
 * 全屏模式下的亮度调节弹出界面
 *
 */
public class VideoBrightnessView extends RelativeLayout {

    private TextView brightnessText;
    /**
     * A single shared hide task, so each update can cancel the hide still pending from the
     * previous one.
     */
    private Runnable hideTask = new HideBrightnessTask(this);

    public VideoBrightnessView(Context context) {
        this(context, null);
    }

    public VideoBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_video_brightness, this);

        brightnessText = (TextView) findViewById(R.id.tv_brightness);
    }

    /**
     * Clamps progress into 0 to 100, so 130 shows 100% and -5 shows 0%. It then cancels the
     * pending hide, shows the popup and schedules the hide for one second later.
     */
    public void setProgreess(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        if (progress < 0 || progress > 100) {
            return;
        }

        removeCallbacks(hideTask);

        setVisibility(VISIBLE);
        brightnessText.setText(progress + "%");

        postDelayed(hideTask, 1000L);
    }
}
