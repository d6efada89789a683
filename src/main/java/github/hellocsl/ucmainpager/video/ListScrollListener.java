/*
 * When scrolling comes to rest, measures how many pixels of the playing row's box remain between
 * the list top and the screen bottom. If none remain, it stops the shared player, rebinds that row
 * so its overlays come back, and clears the playing position.
 */
package github.hellocsl.ucmainpager.video;

import android.support.v7.widget.RecyclerView;

import github.hellocsl.ucmainpager.video.VideoListAdapter.VideoViewHolder;

/**
 * 列表滚动监听
 */
final class ListScrollListener extends RecyclerView.OnScrollListener {

    final ListPlayLogic logic;

    ListScrollListener(ListPlayLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so this check runs once after each drag or
        // fling rather than on every frame.
        if (state == 0) {// 滚动停止
            int visiableHeight = 0;
            VideoViewHolder holder = logic.getViewHolder(logic.currentPosition);
            if (holder != null) {
                int[] location = new int[2];
                holder.box.getLocationOnScreen(location);
                visiableHeight = holder.box.getHeight();
                if (location[1] <= logic.listTop) { // item的top比列表的top小
                    // With a 600 px box and listTop 200, a top at 50 gives 600 + (50 - 200) = 450,
                    // while a top at -500 gives -100, which stops playback.
                    visiableHeight = visiableHeight + (location[1] - logic.listTop);
                } else if (location[1] + visiableHeight >= logic.screenHeight) {// item的bottom比屏幕底部大
                    visiableHeight = logic.screenHeight - location[1];
                }
            }

            // A missing holder leaves the height at 0, so a playing row that was recycled off
            // screen also stops.
            if (logic.currentPosition >= 0 && visiableHeight <= 0) {
                com.kk.taurus.playerbase.log.PLog.d("ListPlayLogic", "onScrollStateChanged stop");
                // 当前播放的视频view完全不可见时，停止播放并重置位置
                VideoPlayManager.getInstance().stop();
                logic.adapter.notifyItemChanged(logic.currentPosition);
                logic.currentPosition = -1;
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
