/*
 * Handler-side half of ListCallbackTask: gives the list fetched earlier to the originating task's
 * ListCallback, and skips delivery when that listener is null.
 */
package com.velvotro.browser.download_refactor.database;

import java.util.ArrayList;

final class ListDeliveryTask implements Runnable {
    final ListCallbackTask outer;
    final ArrayList list;

    ListDeliveryTask(ListCallbackTask task, ArrayList list) {
        this.outer = task;
        this.list = list;
    }

    @Override
    public void run() {
        if (outer.listener != null) {
            outer.listener.onResult(list);
        }
    }
}
