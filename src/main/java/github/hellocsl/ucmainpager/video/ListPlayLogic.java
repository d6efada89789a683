/*
 * Tracks which list row is playing and moves the shared VideoPlayManager's player into that row's
 * container. The constructor registers a layout listener that fills listTop and a scroll listener
 * that stops playback once the row scrolls out of view. Callers choose a row with changePosition
 * and then start it with playPosition, or reattach it with attachPlay. ListScrollListener shares
 * currentPosition, listTop and screenHeight, and it also resets currentPosition to -1.
 */
package github.hellocsl.ucmainpager.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.velvotro.browser.vclibrary.bean.HomeVideoBean;

import github.hellocsl.ucmainpager.video.VideoListAdapter.VideoViewHolder;

/**
 * 列表页播放逻辑控制器
 */
public final class ListPlayLogic {

    RecyclerView recyclerView;
    VideoListAdapter adapter;
    int currentPosition = -1;// 默认-1
    /**
     * Full display height in pixels; ListScrollListener treats it as the lower edge when it clips
     * the playing row.
     */
    int screenHeight;
    int listTop;// 列表在屏幕中的top
    private Context context;

    public ListPlayLogic(Context context, RecyclerView recyclerView, VideoListAdapter adapter) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.screenHeight = recyclerView.getContext().getResources().getDisplayMetrics().heightPixels;
        // 监听整体布局的变化，获取recyclerView在屏幕中的实际位置
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));
        // 列表滑动监听，当前播放项不可见时停止播放
        recyclerView.addOnScrollListener(new ListScrollListener(this));
    }

    /**
     * Resets the previously playing row through adapter.notifyItemChanged before switching. With -1 (none
     * playing) nothing is reset.
     */
    public final void changePosition(int position) {
        if (currentPosition >= 0) {
            adapter.notifyItemChanged(currentPosition);
        }
        currentPosition = position;
    }

    // 列表页中开启播放
    public final void attachPlay() {
        // The null data source makes the manager attach to this row without changing the source or
        // calling play; if the row has no laid-out holder, nothing happens.
        VideoViewHolder holder = getViewHolder(currentPosition);
        if (holder != null) {
            com.kk.taurus.playerbase.log.PLog.d("ListPlayLogic", "attachPlay...");
            // 直接执行媒体管理器的attachContainer()方法，即可。
            VideoPlayManager.getInstance().attachContainer(holder.container, null);
        }
    }

    // 播放列表页中的某个视频
    public final void playPosition(int position) {
        // The position must index the adapter's list, because the bean is read before the holder
        // is checked.
        HomeVideoBean bean = adapter.getItem(position);
        com.kk.taurus.playerbase.entity.DataSource dataSource = new com.kk.taurus.playerbase.entity.DataSource(bean.getVideoUrl());
        dataSource.setTitle(bean.getVideoTitle());
        VideoViewHolder holder = getViewHolder(position);
        if (holder != null) {
            com.kk.taurus.playerbase.log.PLog.d("ListPlayLogic", "playPosition : position = " + position);
            // 将播放需要的dataSource，及承载视频的容器container传递给管理器
            // 直接执行媒体管理器的attachContainer()方法，即可。
            VideoPlayManager.getInstance().attachContainer(holder.container, dataSource);
        }
    }

    /**
     * Returns null when no holder is laid out at this position, which includes -1 and rows that
     * have been scrolled off and recycled.
     */
    final VideoViewHolder getViewHolder(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null && holder instanceof VideoViewHolder) {
            return (VideoViewHolder) holder;
        }
        return null;
    }
}
