package github.hellocsl.ucmainpager;

import O00000o.O00000Oo_2;
import O00000o.O00000o_2;
import O00000o.O000OOo;

import com.velvotro.browser.vclibrary.bean.HomeVideoCategoryBean;
import com.velvotro.browser.vclibrary.bean.VideoResult;

import java.util.List;

/**
 * Adds one list fragment and one tab per category, appending to the activity's lists in matching
 * order.
 */
final class VideoCategoryCallback implements O00000o_2<VideoResult> {

    final MainActivity activity;

    VideoCategoryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void O000000o(O00000Oo_2<VideoResult> call, O000OOo<VideoResult> response) {
        new StringBuilder("uploadDownloadUrl onResponse = ").append(response.O00000o());
        VideoResult videoResult = response.O00000o();
        // A response without a body adds nothing.
        if (null == videoResult) {
            return;
        }
        List<HomeVideoCategoryBean> categoryBeanList = videoResult.getCategory();
        if (null != categoryBeanList && categoryBeanList.size() > 0) {
            for (int i = 0; i < categoryBeanList.size(); i++) {
                HomeVideoCategoryBean category = categoryBeanList.get(i);
                // The fragment key is the category index as text, not a category id.
                activity.fragments.add(VideoListFragment.newInstance(String.valueOf(i)));
                // The tab title is the category title followed by its index, e.g. "News" at index
                // 2 gives "News2".
                activity.tabLayout.O000000o(activity.tabLayout.newTab().O000000o(category.getTitle() + i));
            }
            // Notified once after all additions, so the pager picks up every new page together.
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void O000000o(O00000Oo_2<VideoResult> call, Throwable t) {
        new StringBuilder("uploadDownloadUrl fail:").append(t.toString());
    }
}
