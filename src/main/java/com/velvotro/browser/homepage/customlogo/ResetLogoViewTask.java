package com.velvotro.browser.homepage.customlogo;

final class ResetLogoViewTask implements Runnable {
    final SaveLogoOrderTask task;

    ResetLogoViewTask(SaveLogoOrderTask saveLogoOrderTask) {
        this.task = saveLogoOrderTask;
    }

    @Override
    public final void run() {
        // 8 is View.GONE and 0 is View.VISIBLE. The edit view is hidden and the confirm view is
        // shown, scrolled back to the top.
        this.task.editLogoView.setVisibility(8);
        this.task.editLogoView.confirmView.setVisibility(0);
        this.task.editLogoView.confirmView.scrollTo(0, 0);
    }
}
