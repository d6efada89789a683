/*
 * Loads more images as the browse activity's list is scrolled down near its end. On each
 * qualifying scroll event while the activity's dataLoaded flag is false, it first injects the
 * timing scripts into the current tab's WebView and then calls the activity's loadMoreImages, in
 * that order.
 */
package com.velvotro.browser.imagebrowse;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.WebInjector;

/**
 * 图片浏览加载更多监听
 */
final class ImageBrowseLoadMoreListener extends RecyclerView.OnScrollListener{
    final ImageBrowseActivity activity;

    ImageBrowseLoadMoreListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastPositions = activity.layoutManager.findLastVisibleItemPosition();
        // Loads only when scrolling down and findLastVisibleItemPosition() is past itemCount - 6. For example, with
        // 20 items it loads at 15 or more.
        if (dy>0 && lastPositions > activity.adapter.getItemCount() - 6) {
            // dataLoaded is the only guard, so each scroll step inside the trigger zone repeats
            // the injection and the load request until the activity sets the flag.
            if(!activity.dataLoaded){
                // The cast requires the current tab's innermost view to be an android WebView, and
                // getCurrentTab() must not be null here or this line throws.
                WebInjector.injectTimingTwoScripts((WebView) TabViewManager.getInstance().getCurrentTab().getWebView().getWebView().getView());
                activity.loadMoreImages();
            }
        }
    }
}
