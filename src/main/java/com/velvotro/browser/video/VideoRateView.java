/*
 * Seek popup for fullscreen playback. It shows either a percentage or caller-supplied text, with a
 * forward or back icon, and hides itself one second after the last update.
 */
package com.velvotro.browser.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;

/**
 * 全屏模式下的进度调节弹出界面
 *
 */
public class VideoRateView extends RelativeLayout {

    private TextView rateText;
    private ImageView rateIcon;

    /**
     * A single shared hide task, so each update can cancel the hide still pending from the
     * previous one.
     */
    private Runnable hideTask = new HideRateTask(this);

    public VideoRateView(Context context) {
        this(context, null);
    }

    public VideoRateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_video_rate, this);

        rateText = (TextView) findViewById(R.id.tv_rate);
        rateIcon = (ImageView) findViewById(R.id.iv_rate);
    }

    /**
     * Progress below 0 or above 100 is ignored and leaves the popup unchanged, unlike the
     * brightness popup, which clamps. The icon is left as the last showSeekHint set it.
     */
    public void setProgreess(int progress) {
        if (progress < 0 || progress > 100) {
            return;
        }

        // Cancelling before reposting restarts the one-second timer on each call, so the popup
        // stays up for as long as updates keep coming.
        removeCallbacks(hideTask);

        setVisibility(VISIBLE);
        rateText.setText(progress + "%");

        postDelayed(hideTask, 1000L);
    }

    /**
     * Empty text is ignored and leaves the popup as it is. Otherwise the icon follows backward, and
     * the text is shown as given for one second.
     */
    public final void showSeekHint(boolean backward, String left) {
        if (TextUtils.isEmpty(left)) {
            return;
        }

        if (backward) {
            rateIcon.setImageResource(R.drawable.video_back);
        } else {
            rateIcon.setImageResource(R.drawable.video_forward);
        }

        // Same cancel-then-repost order as setProgreess, so a hint and a percentage update share
        // one timer.
        removeCallbacks(hideTask);

        setVisibility(VISIBLE);
        rateText.setText(left);

        postDelayed(hideTask, 1000L);
    }
}
