/*
 * A long-click listener that holds an adapter and a row position; it returns false, so the long
 * press is left unconsumed for other handling.
 */
package com.velvotro.browser.imagebrowse;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener{
    final BaseImageAdapter adapter;
    final int position;

    ItemLongClickListener(BaseImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }
}
