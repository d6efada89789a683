/*
 * Binds image entries to a RecyclerView: each row is a new ImageItem view wrapped in a plain
 * holder. Binding first runs the base adapter's own binding, then hands the ImageInfo at that
 * position to the row's view.
 */
package com.velvotro.browser.imagebrowse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片浏览适配器
 */
public final class ImageListAdapter extends BaseImageAdapter<ImageInfo, RecyclerView.ViewHolder> {
    private Context context;

    public ImageListAdapter(Context context, List<ImageInfo> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; every holder wraps a new ImageItem built from the adapter's
        // stored context.
        return new ImageViewHolder(new ImageItem(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        super.onBindViewHolder(holder,i);
        ImageInfo data = items.get(i);
        // This cast holds because onCreateViewHolder always puts an ImageItem in itemView.
        ImageItem layout = (ImageItem) holder.itemView;
        layout.setImageInfo(data);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(View view) {
            super(view);
        }

    }
}
