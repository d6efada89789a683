/*
 * Turns FileEntry items into reusable FileItem rows: createView builds each row around the single
 * click listener passed in, and bindView hands the entry for a position to its row.
 */
package com.velvotro.browser.folder;

import android.content.Context;
import android.view.View;

import com.velvotro.browser.base.BaseListAdapter;

public final class FileAdapter extends BaseListAdapter {
    private FileClickListener itemClickListener;

    public FileAdapter(Context context, FileClickListener clickListener) {
        super(context);

        itemClickListener = clickListener;
    }

    @Override
    public final void bindView(View view, int position, Object object) {
        // Items arrive as Object because the base adapter is used raw.
        FileEntry entry = (FileEntry)object;

        FileItem itemView = (FileItem)view;
        itemView.bindFile(entry);
    }

    @Override
    public final View createView(Context context) {
        return new FileItem(context,itemClickListener);
    }
}
