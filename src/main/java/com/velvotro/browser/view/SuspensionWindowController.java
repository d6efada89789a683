/*
 * Controls a floating album button and a larger window for album sites. Swipe callbacks drive it:
 * onOpen hides the button and cancels a pending show, while onClose either shows the window, when
 * AppConfig's show flag is set, or schedules SuspensionShowTask. delayedHideScheduled blocks
 * further scheduling while the window is up, and after restoreWithAnimation the window path is off
 * for good.
 */
package com.velvotro.browser.view;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.OpenCloseListener;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.manager.WebInjector;
import com.velvotro.browser.utils.UrlUtils;

public final class SuspensionWindowController implements View.OnClickListener, OpenCloseListener {
    private Activity activity;
    ImageView suspensionBtn;
    private View suspensionWindow;
    /**
     * Cleared by restoreWithAnimation; while false, onClose never shows the window.
     */
    private boolean autoHideEnabled = true;
    /**
     * Set when onClose shows the window and cleared by restoreWithAnimation; while set, onClose
     * schedules nothing.
     */
    private boolean delayedHideScheduled = false;
    private boolean imageOnlyEnabled = false;
    /**
     * A single instance is reused so removeCallbacks can cancel the pending show.
     */
    private Runnable showWindowTask = new SuspensionShowTask(this);

    public SuspensionWindowController(Activity activity, ImageView suspensionBtn, View suspensionWindow) {
        this.activity = activity;
        this.suspensionBtn = suspensionBtn;
        this.suspensionWindow = suspensionWindow;
        this.activity.findViewById(R.id.tv_only_image).setOnClickListener(this);
        this.suspensionBtn.setOnClickListener(this);
    }

    /**
     * A swipe has ended: the album button shows again (on album sites) when ready.
     */
    @Override
    public final void onClose() {
        // Nothing to do while the window is up or the button is already on screen.
        if (this.delayedHideScheduled || this.suspensionBtn.isShown()) {
            return;
        }
        if (TabViewManager.getInstance() != null && TabViewManager.getInstance().getCurrentTab() != null) {
            if (UrlUtils.isAlbumSite(TabViewManager.getInstance().getCurrentTab().getUrl())) {
                AppConfig.getInstance();
                if (!AppConfig.isAlbumAvailable()) {
                    return;
                }
                if (this.autoHideEnabled) {
                    AppConfig.getInstance();
                    if (AppConfig.isShowSusWin()) {
                        AppConfig.getInstance();
                        // The show flag is consumed here, so each setting of it shows the window
                        // at most once.
                        AppConfig.clearShowSusWin();
                        this.delayedHideScheduled = true;
                        this.suspensionWindow.setVisibility(View.VISIBLE);
                        ThreadManager.postMainDelayed(new LongClickMenuRunnable(this), 4000);
                        return;
                    }
                }
                if (!this.delayedHideScheduled) {
                    // Removing before posting restarts the wait: two closes 500 ms apart show the
                    // button 2000 ms after the second one.
                    ThreadManager.getMainHandler().removeCallbacks(this.showWindowTask);
                    ThreadManager.postMainDelayed(this.showWindowTask, 2000);
                }
            }
            return;
        }
        return;
    }

    /**
     * A swipe has started: the album button hides now.
     */
    @Override
    public final void onOpen() {
        ThreadManager.getMainHandler().removeCallbacks(this.showWindowTask);
        if (this.suspensionBtn.isShown()) {
            this.suspensionBtn.setVisibility(View.GONE);
        }
    }

    final void restoreWithAnimation() {
        if (this.imageOnlyEnabled) {
            return;
        }
        Animation windowOut = AnimationUtils.loadAnimation(this.activity, R.anim.suspension_window_out);
        this.suspensionWindow.startAnimation(windowOut);
        this.suspensionBtn.setVisibility(View.VISIBLE);
        Animation btnIn = AnimationUtils.loadAnimation(this.activity, R.anim.suspension_window_btn_in);
        this.suspensionBtn.startAnimation(btnIn);
        // Later onClose calls can no longer show the window, and with the flag cleared they can
        // schedule the button again.
        this.autoHideEnabled = false;
        this.delayedHideScheduled = false;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.suspension_window_btn:
                // Precondition: a current tab exists, since this chain dereferences it directly.
                WebInjector.injectTimingTwoScripts((WebView) TabViewManager.getInstance().getCurrentTab().getWebView().getWebView().getView());
                return;
            case R.id.tv_only_image:
                ((TextView) this.activity.findViewById(R.id.tv_only_image)).setClickable(false);
                // restoreWithAnimation runs before imageOnlyEnabled is set because it returns at
                // once when that flag is true, so this tap still animates the window away.
                restoreWithAnimation();
                this.imageOnlyEnabled = true;
                return;
            default:
                return;
        }
    }
}
