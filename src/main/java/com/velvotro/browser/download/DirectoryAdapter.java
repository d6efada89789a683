/*
 * Shows a path as a row of folder-name crumbs in a RecyclerView. setDirectories swaps in the array
 * and redraws the list. Each bound crumb gets a DirectoryItemClickListener that holds its
 * position; on click it rebuilds the path up to that crumb and reports it through the listener
 * given to setSelectListener. The last crumb is coloured differently from the others.
 */
package com.velvotro.browser.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvotro.browser.R;

public final class DirectoryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until setDirectories is called, and getItemCount then reports zero, so no rows bind.
     */
    String[] directories = null;
    /**
     * Must be set before any crumb is clicked, because the click handler calls it directly.
     */
    DirectorySelectListener selectListener;

    public DirectoryAdapter(Context context) {
        this.context = context;
    }

    public final void setDirectories(String[] dirs) {
        directories = dirs;
        notifyDataSetChanged();
    }

    public final void setSelectListener(DirectorySelectListener l) {
        selectListener = l;
    }

    @Override
    public final int getItemCount() {
        int directoriesLen = 0;
        if (directories != null) {
            directoriesLen = directories.length;
        }
        return directoriesLen;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DirectoryViewHolder(View.inflate(context, R.layout.choose_dir_item, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        DirectoryViewHolder holder1 = (DirectoryViewHolder) holder;

        // Null entries are left unbound: no text, colour or click handler is set for them.
        if (directories[position] != null) {
            holder1.label.setText(directories[position]);

            // Only the final crumb takes base_txt. For example, with three crumbs position 2 gets
            // that colour while positions 0 and 1 are black.
            if (position == (getItemCount() - 1)) {
                holder1.label.setTextColor(context.getResources().getColor(R.color.base_txt));
            } else {
                holder1.label.setTextColor(context.getResources().getColor(R.color.black));
            }

            holder1.label.setOnClickListener(new DirectoryItemClickListener(this, position));
        }
    }

    public static final class DirectoryViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public DirectoryViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.cdi_tv_directory);
        }
    }

    public interface DirectorySelectListener {

        void onDirectorySelected(String dir);
    }

}
