/*
 * Animates LoadProgressController's bars by posting messages to itself on its Looper's queue.
 * Message 513 raises progress one point per step, with 6 ms between steps below 40, 4 ms up to 85
 * and 30 ms up to 95, and stops by itself at 96. Message 514 adds 6 points every 5 ms until
 * progress reaches 100 or more, then restores the idle layout.
 */
package com.velvotro.browser.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;

final class ProgressHandler extends Handler {
    final LoadProgressController owner;

    ProgressHandler(LoadProgressController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 513) { // 进度条赋值+更新
            AppConfig.getInstance();
            owner.progressBar.setBarFadeOut(false);
            // Worked timing from 0: 40 steps at 6 ms (240 ms), 45 steps at 4 ms (180 ms), then 11
            // steps at 30 ms (330 ms). That makes roughly 0.75 s to reach 96 if no real progress
            // arrives.
            if (owner.progress < 40) {
                owner.progress++;
                owner.progressBar.setProgress(owner.progress);
                owner.miniProgressBar.setProgress(owner.progress);
                owner.progressHandler.sendMessageDelayed(owner.progressHandler.obtainMessage(513), 6);
            } else if (owner.progress >= 40 && owner.progress < 85) {
                owner.progress++;
                owner.progressBar.setProgress(owner.progress);
                owner.miniProgressBar.setProgress(owner.progress);
                owner.progressHandler.sendMessageDelayed(owner.progressHandler.obtainMessage(513), 4);
            } else if(owner.progress >= 85 && owner.progress <= 95) {
                owner.progress++;
                owner.progressBar.setProgress(owner.progress);
                owner.miniProgressBar.setProgress(owner.progress);
                owner.progressHandler.sendMessageDelayed(owner.progressHandler.obtainMessage(513), 30);
            }
            // Each 513 message copies the value to the current tab's stored progress, including
            // the one that finds 96 and posts nothing further.
            if (TabViewManager.getInstance().getCurrentTab() != null) {
                TabViewManager.getInstance().getCurrentTab().setProgress(owner.progress);
            }
        } else if (msg.what == 514) { // 进度条消失
            // Worked steps from 90: 96, then 102, and the next 514 message takes the else branch.
            if (owner.progress < 100) {
                AppConfig.getInstance();
                owner.progressBar.setBarFadeOut(true);
                owner.progress += 6;
                owner.progressBar.setProgress(owner.progress);
                owner.miniProgressBar.setProgress(owner.progress);
                owner.progressHandler.sendMessageDelayed(owner.progressHandler.obtainMessage(514), 5);
            } else {
                AppConfig.getInstance();
                owner.progressBar.setBarFadeOut(false);
                owner.loadingView.setVisibility(View.VISIBLE);
                owner.contentView.setVisibility(View.GONE);
                owner.progressBar.setVisibility(View.INVISIBLE);
                owner.miniProgressBar.setVisibility(View.INVISIBLE);
                // Clearing progressActive lets the next showProgress set a fresh starting value.
                owner.progressActive = false;
            }
            // Runs on every 514 step, not only the last one; any Throwable, such as one from a
            // missing current tab, is caught here and dropped.
            try {
                TabViewManager.getInstance().getCurrentTab().setProgress(100);
            } catch (Throwable e) {
            }
        }
    }
}
