/*
 * Runs on the main thread after MarkAsReadTask saves an item and asks that item's adapter to
 * redraw.
 */
package com.velvotro.browser.push;

final class NotifyDataChangedTask implements Runnable {
    final MarkAsReadTask task;

    NotifyDataChangedTask(MarkAsReadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.clickListener.adapter.notifyDataSetChanged();
    }
}
