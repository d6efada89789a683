package com.velvotro.browser.homepage.customlogo;

import android.view.View;

final class ResetLogoViewTask implements Runnable {
    final SaveLogoOrderTask task;

    ResetLogoViewTask(SaveLogoOrderTask saveLogoOrderTask) {
        this.task = saveLogoOrderTask;
    }

    @Override
    public final void run() {
        // The edit view is hidden and the confirm view is shown, scrolled back to the top.
        this.task.editLogoView.setVisibility(View.GONE);
        this.task.editLogoView.confirmView.setVisibility(View.VISIBLE);
        this.task.editLogoView.confirmView.scrollTo(0, 0);
    }
}
