package github.hellocsl.ucmainpager.video;

import android.app.Activity;

import com.velvotro.browser.vclibrary.bean.events.VideoShareEvent;
import com.velvotro.browser.video.share.VideoFsShareDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the video share panel for the VideoShareEvent a feed row's share button posts. A screen
 * showing the feed registers one with EventBus while it is started.
 */
public final class VideoShareSubscriber {

    final Activity activity;

    public VideoShareSubscriber(Activity activity) {
        this.activity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShare(VideoShareEvent event) {
        if (!activity.isFinishing()) {
            new VideoFsShareDialog(activity, event.getH5Url()).show();
        }
    }
}
