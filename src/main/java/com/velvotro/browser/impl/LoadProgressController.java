/*
 * Drives the page-load progress bar, plus a mini bar used in full screen, for whichever tab is
 * current. A load start shows the bar at 0 and posts message 513 to ProgressHandler, which creeps
 * the progress up and stops at 96. A load finish removes pending 513 messages and posts 514, which
 * fills the bar past 100 and then hides it. onProgress feeds real values in between. Events for
 * background tabs only update that tab's stored progress. progress and progressActive are
 * package-private fields that ProgressHandler reads and writes.
 */
package com.velvotro.browser.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvotro.browser.callback.TabCallback;
import com.velvotro.browser.common.ui.CommonProgressBar1;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.tabview.TabViewController;

/**
 * 进度条控制器
 */
public final class LoadProgressController implements TabCallback {
    private View pageView;
    CommonProgressBar1 progressBar;
    CommonProgressBar1 miniProgressBar;
    View loadingView;
    View contentView;
    /**
     * Current bar value, shared with ProgressHandler. The 513 steps raise it one point at a time
     * and the 514 steps six at a time. It is reset to 0 only by a completed onProgress of 100 or
     * more.
     */
    int progress = 0;
    /**
     * True once showProgress has pushed a starting value to the bars. While it is set, later
     * showProgress calls leave the bar value to the handler's animation. onProgress,
     * resetProgress, a non-ignored finish and the 514 end step clear it.
     */
    boolean progressActive = false;

    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * builds this controller; that thread must have one.
     */
    Handler progressHandler = new ProgressHandler(this);

    public LoadProgressController(View pageView, CommonProgressBar1 progressBar, CommonProgressBar1 miniProgressBar, View loadingView, View contentView) {
        this.pageView = pageView;
        this.progressBar = progressBar;
        this.miniProgressBar = miniProgressBar;
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    /**
     * @param isInIgnoreState 是否在忽略状态
     */
    @Override
    public void onProgress(int progress, boolean isInIgnoreState,int id) {
        // Events from any tab other than the current one are dropped, without touching that tab's
        // stored progress.
        if(id != TabViewManager.getInstance().getCurrentId()){
            return;
        }

        // A value of 100 or more ends the bar at once, without the 514 fill. An ignored-state
        // finish hides both the loading and content views and leaves progress and progressActive
        // unchanged.
        if (progress >= 100) { // 正式完成
            if (isInIgnoreState) {
                loadingView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                return;
            }
            // loadingView visible with contentView gone is the idle layout; ProgressHandler's
            // final 514 step sets the same pair.
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            miniProgressBar.setVisibility(View.INVISIBLE);
            progressActive = false;
            this.progress = 0;
            return;
        }

        // Clearing progressActive makes showProgress copy this real value onto the bars; for
        // example, a reported 60 moves the bar straight to 60, wherever the creep had reached.
        this.progress = progress;
        progressActive = false;
        if (isInIgnoreState) {
            progressBar.setVisibility(View.INVISIBLE);
            miniProgressBar.setVisibility(View.INVISIBLE);
        } else {
            showProgress(this.progress);
        }
    }

    @Override
    public void resetProgress() {
        // Hides both bars but leaves progress, the loading and content views, and any queued
        // handler messages as they are.
        progressActive = false;
        progressBar.setVisibility(View.INVISIBLE);
        miniProgressBar.setVisibility(View.INVISIBLE);
    }

    private void showProgress(int progress) {

        // In full screen the mini bar is shown, but the next check hides it again whenever
        // pageView is on screen. So the mini bar shows only in full screen while pageView is not
        // shown.
        if(AppEnv.isFullScreen) {
            miniProgressBar.setVisibility(View.VISIBLE);
        }
        if (pageView.isShown()) {
            miniProgressBar.setVisibility(View.INVISIBLE);
        }
        progressBar.setVisibility(View.VISIBLE);
        if (!progressActive) {
            this.progress = progress;
            progressActive = true;
            progressBar.setProgress(this.progress);
            if(AppEnv.isFullScreen) {
                miniProgressBar.setProgress(this.progress);
            }
        }
        // Each call posts one more 513 message, and the handler keeps reposting it, so the bar
        // creeps on from this.progress.
        progressHandler.sendMessage(progressHandler.obtainMessage(513));
        // loadingView gone with contentView visible is the loading layout; the end of a load
        // reverses this pair.
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * @param tabId 标签页id
     * @param isHidden 前台还是后台
     */
    @Override
    public void onLoadStarted(int tabId, boolean isHidden) {
        // With no current tab there is nothing to show, so the event is ignored.
        if(TabViewManager.getInstance().getCurrentTab()==null){
            return;
        }
        // For a background tab, only the tab's stored progress is set to 30; no bar or view is
        // touched.
        if (tabId != TabViewManager.getInstance().getCurrentId()) {
            TabViewController bgTab = TabViewManager.getInstance().getTabById(tabId);
            if(bgTab!=null) {
                bgTab.setProgress(30);
            }
            return;
        }
        if (isHidden) {
            progressBar.setVisibility(View.INVISIBLE);
            miniProgressBar.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            return;
        }
        // Starts the bar at 0 when no earlier start is still marked active.
        showProgress(0);
    }

    @Override
    public void onLoadFinished(int tabId,boolean isHidden) {
        if(TabViewManager.getInstance().getCurrentTab()==null){
            return;
        }
        if(tabId!=TabViewManager.getInstance().getCurrentId()){
            TabViewController bgTab = TabViewManager.getInstance().getTabById(tabId);
            if(bgTab!=null) {
                bgTab.setProgress(100);
            }
            return;
        }
        // The current tab is marked 100 at once, while the bar is still animating toward it.
        TabViewManager.getInstance().getCurrentTab().setProgress(100);
        if (isHidden) {
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            return;
        }
        // Pending 513 creep steps are removed first so they stop incrementing alongside the fill.
        // Message 514 then adds 6 points every 5 ms, starting wherever the creep stopped.
        progressHandler.removeMessages(513);
        Message msg = new Message();
        msg.what = 514;
        progressHandler.sendMessage(msg);
    }
}
