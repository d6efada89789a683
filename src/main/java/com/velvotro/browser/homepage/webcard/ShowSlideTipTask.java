package com.velvotro.browser.homepage.webcard;

import com.velvotro.browser.R;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.view.ObservableScrollView;

/**
 * Shows the "slide up for more" tip, then marks it shown so ResizeTask does not schedule it again.
 */
final class ShowSlideTipTask implements Runnable {

    final HomeWebCard.ResizeTask owner;

    final ObservableScrollView scrollView;

    ShowSlideTipTask(HomeWebCard.ResizeTask owner, ObservableScrollView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        ToastManager.getInstance().showTextRes(R.string.home_slide_tip);
        AppConfig.markSlideTipShown();
    }
}
