/*
 * Handles a tap on a row's album area. It makes that row the playing position, starts its video in
 * the row's container, and hides the time, title and avatar overlays. It then queues a view report
 * with the app uuid and the video id.
 */
package github.hellocsl.ucmainpager.video;

import android.view.View;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.vclibrary.bean.HomeVideoBean;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

final class PlayClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;
    final int position;
    final VideoListAdapter.VideoViewHolder holder;
    final HomeVideoBean bean;

    PlayClickListener(VideoListAdapter adapter, int position, VideoListAdapter.VideoViewHolder holder, HomeVideoBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        // This call must come first, so the previously playing row is rebound before
        // currentPosition moves to this one.
        adapter.changePosition(position);
        // 执行播放
        adapter.playLogic.playPosition(position);
        holder.timeText.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);
        holder.memberHead.setVisibility(View.GONE);
        VideoListAdapter listAdapter = adapter;
        String videoId = bean.getVideoid() + "";
        // Any Throwable from building or queuing the report is caught here, so the playback that
        // has already started is not affected.
        try{
            String uuid = JuziApp.getUuid();
            ApiClient.getInstance().uploadViewVideo(uuid, videoId).enqueue(new UploadCallback(listAdapter));
        }catch(Throwable e){}

    }
}
