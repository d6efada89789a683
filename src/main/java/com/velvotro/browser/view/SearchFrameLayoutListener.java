/*
 * Watches the search frame's global layout to detect when the soft keyboard shrinks it, and
 * switches between the quick-input bar and the clear-history bar. The frame's quickInputShown flag
 * records the current mode, so the views are toggled only when the mode changes.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.ThreadManager;

final class SearchFrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchFrame frame;

    SearchFrameLayoutListener(SearchFrame searchFrame) {
        frame = searchFrame;
    }

    /**
     * 界面被键盘挤压时回调
     */
    @Override
    public final void onGlobalLayout() {
        if (!frame.isShown()){
            return;
        }

        int roh = frame.rootLayout.getHeight();
        // The keyboard counts as open when the root is shorter than four fifths of
        // AppEnv.pendingCountB. For example, 2000 gives 8000 / 5 = 1600.
        if (roh < (AppEnv.pendingCountB << 2) / 5) {
            if (!frame.quickInputShown) {
                frame.quickInputController.setVisibility(View.VISIBLE);
                frame.clearHistoryLayout.setVisibility(View.GONE);
                frame.quickInputShown = true;
            }
        } else {
            if (frame.quickInputShown) {
                frame.quickInputController.setVisibility(View.GONE);
                if (null == frame.historyAdapter || frame.historyAdapter.getCount() == 0) {
                    frame.clearHistoryLayout.setVisibility(View.GONE);
                } else {
                    // The clear-history bar comes back only when there is history, and it is shown
                    // 10 ms later through a posted task.
                    ThreadManager.postMainDelayed(new ShowBottomBarTask(this), 10L);
                }
                frame.quickInputShown = false;
            }
        }
    }
}
