/*
 * Volume popup for fullscreen playback. It shows a percentage with a muted or speaker icon and
 * hides itself 600 ms after the last change.
 */
package com.velvotro.browser.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;

/**
 * 全屏模式下的音量调节弹出界面
 *
 */
public class VideoVoiceView extends RelativeLayout {

    private TextView voiceText;
    private ImageView voiceIcon;
    private Runnable hideTask = new HideVoiceTask(this);

    public VideoVoiceView(Context context) {
        this(context, null);
    }

    public VideoVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_video_voice, this);

        voiceText = (TextView) findViewById(R.id.tv_voice);
        voiceIcon = (ImageView) findViewById(R.id.icon_voice);
    }

    public void setProgreess(int progress) {
        // Values outside 0 to 100 are ignored. Within range, 0 selects the muted icon and 1
        // through 100 the speaker icon, so 0 shows the muted icon with 0%.
        if (progress < 0 || progress > 100) {
            return;
        }

        if (progress == 0) {
            voiceIcon.setImageResource(R.drawable.video_no_voice);
        } else {
            voiceIcon.setImageResource(R.drawable.video_voice);
        }

        // Cancelling before reposting makes the 600 ms timer count from the latest change. That is
        // shorter than the one second the brightness and seek popups wait.
        removeCallbacks(hideTask);

        setVisibility(VISIBLE);
        voiceText.setText(progress + "%");

        postDelayed(hideTask, 600L);
    }
}
