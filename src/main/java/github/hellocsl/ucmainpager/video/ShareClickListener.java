/*
 * When the share button is tapped, posts a VideoShareEvent to the default EventBus with the row's
 * title, H5 page URL and cover image; a subscriber registered elsewhere performs the share.
 */
package github.hellocsl.ucmainpager.video;

import android.view.View;

import com.velvotro.browser.vclibrary.bean.HomeVideoBean;
import com.velvotro.browser.vclibrary.bean.events.VideoShareEvent;

import org.greenrobot.eventbus.EventBus;

final class ShareClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final HomeVideoBean bean;

    ShareClickListener(VideoListAdapter adapter, HomeVideoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new VideoShareEvent(bean.getVideoTitle(), bean.getH5Url(), bean.getVideoImg()));
    }
}
