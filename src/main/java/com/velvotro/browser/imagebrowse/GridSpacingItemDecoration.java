/*
 * Spaces grid cells evenly. It reads the span count from a grid or staggered grid layout manager
 * and splits a fixed spacing between each cell's left and right sides by column. It adds top
 * spacing on the first row and bottom spacing on every item.
 */
package com.velvotro.browser.imagebrowse;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 图片瀑布流间隔处理
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER = 10;
    private static final int DEFAULT_SPAN_COUNT = -1;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = DEFAULT_SPAN_COUNT;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        // D: spacing, N: span count, n: column
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Example with spacing 10 and 3 spans: column 0 gets left 10, right 3; column 1 left 7,
        // right 6; column 2 left 4, right 10, so each gap between neighbours adds up to 10 under
        // integer division.
        outRect.left = DIVIDER - DIVIDER * column / spanCount;// D - D*n/N
        outRect.right = DIVIDER * (column + 1) / spanCount;// D*(n+1)/N

        if (position < spanCount) { // top edge
            outRect.top = DIVIDER;
        }
        outRect.bottom = DIVIDER; // item bottom
    }
}
