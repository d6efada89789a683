package github.hellocsl.ucmainpager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.velvotro.browser.vclibrary.bean.HomeVideoCategoryBean;
import com.velvotro.browser.vclibrary.bean.VideoResult;

import java.util.List;

/**
 * Adds one list fragment and one tab per category, appending to the activity's lists in matching
 * order.
 */
final class VideoCategoryCallback implements Callback<VideoResult> {

    final MainActivity activity;

    VideoCategoryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<VideoResult> call, Response<VideoResult> response) {
        new StringBuilder("uploadDownloadUrl onResponse = ").append(response.body());
        VideoResult videoResult = response.body();
        // A response without a body adds nothing.
        // The categories are added once; a later resume asks again but adds nothing.
        if (null == videoResult || !activity.fragments.isEmpty()) {
            return;
        }
        List<HomeVideoCategoryBean> categoryBeanList = videoResult.getCategory();
        if (null != categoryBeanList && categoryBeanList.size() > 0) {
            for (int i = 0; i < categoryBeanList.size(); i++) {
                HomeVideoCategoryBean category = categoryBeanList.get(i);
                // The fragment key is the category index as text, not a category id.
                activity.fragments.add(VideoListFragment.newInstance(String.valueOf(i)));
                // The pager learns of each page before its tab, whose selection may turn to it.
                activity.pagerAdapter.notifyDataSetChanged();
                // The tab title is the category title followed by its index, e.g. "News" at index
                // 2 gives "News2".
                activity.tabLayout.addTab(activity.tabLayout.newTab().setText(category.getTitle() + i));
            }
        }
    }

    @Override
    public final void onFailure(Call<VideoResult> call, Throwable t) {
        new StringBuilder("uploadDownloadUrl fail:").append(t.toString());
    }
}
