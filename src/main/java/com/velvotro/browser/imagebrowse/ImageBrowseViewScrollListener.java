package com.velvotro.browser.imagebrowse;

import android.support.v7.widget.RecyclerView;

import com.velvotro.browser.manager.ThreadManager;

/**
 * 图片浏览视图滚动监听
 */
final class ImageBrowseViewScrollListener extends RecyclerView.OnScrollListener {
    final ImageBrowseView view;

    ImageBrowseViewScrollListener(ImageBrowseView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastPositions = view.layoutManager.findLastVisibleItemPosition();
        if(dy>0){
            if (!view.dataLoaded) {
                // Waits until findLastVisibleItemPosition() reaches the very last item (19 of 20), so it triggers
                // later than the activity listener. The web view is injected 500 ms after the
                // load.
                if (lastPositions>=view.adapter.getItemCount()-1) {
                    view.loadMoreImages();
                    ThreadManager.postMainDelayed(new ScrollLoadTask(this),500);
                }
            }

        }
    }
}
