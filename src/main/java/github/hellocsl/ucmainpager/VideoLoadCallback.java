package github.hellocsl.ucmainpager;

import O00000o.O00000Oo_2;
import O00000o.O00000o_2;
import O00000o.O000OOo;

import com.velvotro.browser.vclibrary.bean.HomeVideoBean;
import com.velvotro.browser.vclibrary.bean.VideoResult;

import java.util.List;

/**
 * Applies a video list response to one fragment; refresh replaces the list, otherwise new items
 * are appended.
 */
final class VideoLoadCallback implements O00000o_2<VideoResult> {

    final VideoListFragment fragment;
    final boolean refresh;

    VideoLoadCallback(VideoListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void O000000o(O00000Oo_2<VideoResult> call, O000OOo<VideoResult> response) {
        VideoResult videoResult = response.O00000o();
        if (null == videoResult) {
            // No body is treated like an empty list or a failure: both refresh-layout calls get
            // false.
            fragment.refreshLayout.O00000o0(false);
            fragment.refreshLayout.O00000Oo(false);
            return;
        }
        List<HomeVideoBean> videoBeanList = videoResult.getDatalist();
        if (null != videoBeanList && videoBeanList.size() > 0) {
            if (refresh) {
                // Cleared only once a non-empty result has arrived, so an empty or failed refresh
                // keeps the old items.
                fragment.videos.clear();
            }
            fragment.videos.addAll(videoBeanList);
            fragment.videoAdapter.notifyDataSetChanged();
            // Success passes true to the same two calls that the empty and failure paths pass
            // false to.
            fragment.refreshLayout.O00000o0(true);
            fragment.refreshLayout.O00000Oo(true);
        } else {
            fragment.refreshLayout.O00000o0(false);
            fragment.refreshLayout.O00000Oo(false);
        }
    }

    @Override
    public final void O000000o(O00000Oo_2<VideoResult> call, Throwable t) {
        fragment.refreshLayout.O00000o0(false);
        fragment.refreshLayout.O00000Oo(false);
    }
}
