/*
 * Creates a VideoItemHolder for each list row view, giving it the activity and whatever the
 * activity's actionListener holds at that moment, so every row built before onDestroy shares one
 * listener.
 */
package com.velvotro.browser.ytbdownload;

import android.view.View;

import com.velvotro.browser.ytbvideo.adapter.VideoListAdapter;
import com.velvotro.browser.ytbvideo.adapter.holder.ItemHolder;
import com.velvotro.browser.ytbvideo.adapter.holder.VideoItemHolder;

final class ActivityHolderFactory implements VideoListAdapter.ViewHolderFactory {
    final YtbVideoActivity activity;

    ActivityHolderFactory(YtbVideoActivity ytb) {
        activity = ytb;
    }

    @Override
    public final ItemHolder createHolder(View view) {
        return new VideoItemHolder(activity, view, activity.actionListener);
    }
}
