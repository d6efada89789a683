/*
 * Starts a file download of the row's video when its download button is tapped, using the bean's
 * video URL, a Content-Disposition header built from the title, and the video/mp4 type.
 */
package github.hellocsl.ucmainpager.video;

import android.view.View;

import com.velvotro.browser.download.DownloadStarter;
import com.velvotro.browser.vclibrary.bean.HomeVideoBean;

final class DownloadClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;
    final HomeVideoBean bean;

    DownloadClickListener(VideoListAdapter adapter, HomeVideoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        // A title of Cats gives the header value attachment;filename="Cats.mp4".
        DownloadStarter.startDownloadWithInfo(bean.getVideoUrl(), bean.getVideoUrl(), null, null, "attachment;filename=\"" + bean.getVideoTitle() + ".mp4\"", "video/mp4", 1L);
    }
}
