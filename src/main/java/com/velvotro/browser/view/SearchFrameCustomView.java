/*
 * A plain view that, after each layout on API levels above 18, reads its own vertical position in
 * the window and its height. It posts CollapseViewRunnable when it sits below the window top with
 * a nonzero height, and posts ExpandViewRunnable when both values are zero.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class SearchFrameCustomView extends View {
    public SearchFrameCustomView(Context context) {
        this(context, null);
    }

    public SearchFrameCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFrameCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int[] location = new int[2];
        getLocationInWindow(location);
        // location[1] is the vertical window coordinate, even though it is stored in visibilityX.
        int visibilityX = location[1];

        if (Build.VERSION.SDK_INT > 18) {
            int visibilityY = getHeight();
            if (visibilityX > 0 && visibilityY != 0) {
                // Posting defers the runnable until after the current layout pass instead of
                // running it inside onLayout.
                post(new CollapseViewRunnable(this));
            } else if (visibilityX == 0 && visibilityY == 0) {
                post(new ExpandViewRunnable(this));
            }
        }
    }

}
