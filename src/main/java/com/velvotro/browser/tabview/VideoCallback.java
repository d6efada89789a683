/*
 * Retrofit callback that fills the home page's video section. On success, it adds one
 * VideoListFragment and one titled tab per category, attaches a new pager adapter, and passes the
 * returned videos to the first page. On failure, it shows the reload prompt. Either way the
 * loading spinner is hidden.
 */
package com.velvotro.browser.tabview;

import android.view.View;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.support.v4.app.FragmentActivity;

import com.velvotro.browser.vclibrary.bean.HomeVideoBean;
import com.velvotro.browser.vclibrary.bean.HomeVideoCategoryBean;
import com.velvotro.browser.vclibrary.bean.VideoResult;

import github.hellocsl.ucmainpager.VideoListFragment;
import github.hellocsl.ucmainpager.adapter.CategoryPagerAdapter;

import java.util.List;

final class VideoCallback implements Callback<VideoResult> {
    final HomePageView owner;

    VideoCallback(HomePageView owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Call<VideoResult> call, Response<VideoResult> response) {
        // The spinner is hidden even when the body is null.
        owner.loadingProgressBar.setVisibility(View.GONE);
        VideoResult result = response.body();
        if (result != null) {
            List<HomeVideoCategoryBean> category = result.getCategory();
            if (category != null && category.size() > 0) {
                // Each fragment is keyed by its category index as a string, in list order, so each
                // tab matches the page at the same index.
                for (int i = 0; i < category.size(); i++) {
                    HomeVideoCategoryBean bean = category.get(i);
                    owner.newsPageList.add(VideoListFragment.newInstance(String.valueOf(i)));
                    owner.newsTabLayout.addTab(owner.newsTabLayout.newTab().setText(bean.getTitle()));
                }
                // The adapter is built only when categories arrived. It uses the support fragment
                // manager of the root view's context, which must be a FragmentActivity.
                owner.newsPagerAdapter = new CategoryPagerAdapter(owner.newsPageList, ((FragmentActivity) owner.rootView.getContext()).getSupportFragmentManager());
                owner.newsPager.setAdapter(owner.newsPagerAdapter);
            }

            List<HomeVideoBean> datalist = result.getDatalist();
            // All returned videos go to the first page in newsPageList.
            if (datalist != null && datalist.size() > 0) {
                VideoListFragment videoListFragment = (VideoListFragment) owner.newsPageList.get(0);
                videoListFragment.addVideos(datalist);
            }
        }
    }

    @Override
    public final void onFailure(Call<VideoResult> call, Throwable t) {
        // The spinner is hidden when the request fails as well, and the reload prompt that
        // loadVideoList hid comes back; a tap on it retries.
        owner.loadingProgressBar.setVisibility(View.GONE);
        owner.reloadLayout.setVisibility(View.VISIBLE);
    }


}
