/*
 * FullscreenVideoManager.attach installs this on the fullscreen container. Setting any click
 * listener makes that container clickable, so the empty onClick is all it needs.
 */
package com.velvotro.browser.video;

import android.view.View;

/**
 * 空Click监听，防止背后一层视频响应点击
 *
 */
final class EmptyClickListener implements View.OnClickListener {

    final FullscreenVideoManager manager;

    EmptyClickListener(FullscreenVideoManager m) {
        this.manager = m;
    }

    @Override
    public final void onClick(View v) {

    }
}
