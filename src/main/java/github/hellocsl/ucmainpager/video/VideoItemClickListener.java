/*
 * Click handler for one row of VideoListAdapter. It keeps the row's position from construction,
 * and on click passes that position to the adapter's changePosition before calling onPlayRequest
 * on the adapter's callback, so the position is updated before playback is requested.
 */
package github.hellocsl.ucmainpager.video;

import android.view.View;

import com.velvotro.browser.vclibrary.bean.HomeVideoBean;

final class VideoItemClickListener implements View.OnClickListener {
    final VideoListAdapter owner;
    final int position;
    final HomeVideoBean video;

    VideoItemClickListener(VideoListAdapter videoListAdapter, int position, HomeVideoBean videoBean) {
        this.owner = videoListAdapter;
        this.position = position;
        this.video = videoBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        owner.changePosition(this.position);
        owner.callback.onPlayRequest();
    }
}
