/*
 * Continue button of the mobile-data warning dialog. It carries the manager, an optional callback
 * and the context, and posts a GprsConfirmTask to the main thread through ThreadManager instead of
 * running it inside the click.
 */
package com.velvotro.browser.video;

import android.content.Context;
import android.view.View;

import com.velvotro.browser.manager.ThreadManager;

final class GprsPlayClickListener implements View.OnClickListener {

    final VideoPlayManager manager;
    final PlayConfirmCallback callback;
    final Context context;

    GprsPlayClickListener(VideoPlayManager m, PlayConfirmCallback cb, Context ctx) {
        this.manager = m;
        this.callback = cb;
        this.context = ctx;
    }

    @Override
    public final void onClick(View v) {
        ThreadManager.postMain(new GprsConfirmTask(this));
    }
}
