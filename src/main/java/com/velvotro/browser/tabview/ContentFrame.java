package com.velvotro.browser.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame at R.id.content_frame that shows the current tab's view (the web view with its error
 * page on top).
 */
public class ContentFrame extends FrameLayout {

    public ContentFrame(Context context) {
        super(context);
    }

    public ContentFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the tab's view in place of whatever the frame held. A view still attached to another
     * parent is taken from it first.
     */
    public void setTabView(TabView tabView) {
        removeAllViews();
        View view = tabView.getView();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void clearTabView() {
        removeAllViews();
    }
}
