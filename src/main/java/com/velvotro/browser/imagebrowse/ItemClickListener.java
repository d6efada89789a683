/*
 * A click listener bound to one row position that forwards the click to the adapter's item click
 * listener, read at click time.
 */
package com.velvotro.browser.imagebrowse;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final BaseImageAdapter adapter;
    final int position;

    ItemClickListener(BaseImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.itemClickListener.onItemClick(position);
    }
}
