package com.velvotro.browser.download_refactor.ui;

import android.content.Context;
import android.view.View;

import com.velvotro.browser.base.BaseListAdapter;
import com.velvotro.browser.download.download.DownloadItem;
import com.velvotro.browser.download_refactor.DownloadItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadItemAdapter extends BaseListAdapter<DownloadItemInfo> {

    /**
     * Maps a download id to the view most recently bound to it. A view's old entry is removed when
     * it is rebound.
     */
    private Map<Long, DownloadItem> items2 = new HashMap<Long, DownloadItem>();

    public DownloadItemAdapter(Context context) {
        super(context);
    }

    public DownloadItem getDownloadItem(long id) {
        return items2.get(id);
    }

    @Override
    public void bindView(View view, int index, DownloadItemInfo cursor) {
        DownloadItemInfo info = cursor;
        DownloadItem item = (DownloadItem)view;
        items2.values().remove(item);
        item.bind(info);
        // A later bind of another view for the same id replaces this entry.
        items2.put(info.mId,item);
    }

    /** Shows the given list (kept, not copied). */
    public void updateItems(List<DownloadItemInfo> list) {
        replaceItems(list);
    }

    @Override
    public View createView(Context context) {
        return new DownloadItem(context);
    }

}
