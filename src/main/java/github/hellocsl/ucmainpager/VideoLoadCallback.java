/*
 * Handles the response to one video-list request for a VideoListFragment. The fragment and the
 * refresh flag are fixed at construction. A non-empty result replaces the fragment's items
 * (refresh) or is appended to them (load-more), the adapter is notified, and both indicators end
 * as successful. A missing body, an empty list or a failure ends both indicators as failed and
 * leaves the items unchanged.
 */
package github.hellocsl.ucmainpager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.velvotro.browser.vclibrary.bean.HomeVideoBean;
import com.velvotro.browser.vclibrary.bean.VideoResult;

import java.util.List;

final class VideoLoadCallback implements Callback<VideoResult> {

    final VideoListFragment fragment;
    final boolean refresh;

    VideoLoadCallback(VideoListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(Call<VideoResult> call, Response<VideoResult> response) {
        VideoResult videoResult = response.body();
        // Retrofit gives a null body for unsuccessful HTTP responses, so this also covers error
        // codes.
        if (null == videoResult) {
            fragment.refreshLayout.finishRefresh(false);
            fragment.refreshLayout.finishLoadMore(false);
            return;
        }
        List<HomeVideoBean> videoBeanList = videoResult.getDatalist();
        if (null != videoBeanList && videoBeanList.size() > 0) {
            // For example, with 10 items already shown and 5 received, a refresh leaves 5 and a
            // load-more leaves 15.
            if (refresh) {
                fragment.videos.clear();
            }
            fragment.videos.addAll(videoBeanList);
            fragment.videoAdapter.notifyDataSetChanged();
            // Both indicators are finished, whichever gesture started the request.
            fragment.refreshLayout.finishRefresh(true);
            fragment.refreshLayout.finishLoadMore(true);
        } else {
            fragment.refreshLayout.finishRefresh(false);
            fragment.refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public final void onFailure(Call<VideoResult> call, Throwable t) {
        // A network or conversion failure ends both indicators as failed.
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
    }
}
