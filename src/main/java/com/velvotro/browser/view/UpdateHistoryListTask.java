/*
 * Applies a list of search records to the frame's history list and shows the clear-history bar
 * only when the list has at least one record.
 */
package com.velvotro.browser.view;

import android.view.View;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.history.SearchRecordAdapter;

import java.util.List;

final class UpdateHistoryListTask implements Runnable {

    final SearchFrame frame;
    final List records;

    UpdateHistoryListTask(SearchFrame frame, List records) {
        this.frame = frame;
        this.records = records;
    }

    @Override
    public final void run() {
        // There are four cases: records or none, with or without an existing adapter. The first
        // run builds the adapter from the application context, and later runs swap its data and
        // notify.
        if(records != null && records.size() > 0) {
            if(frame.historyAdapter == null) {
                // Example: three records on the first run create the adapter and show the bar.
                frame.historyAdapter = new SearchRecordAdapter(JuziApp.getAppContext(), records,
                        frame.historyChangeListener);
                frame.historyListView.setAdapter(frame.historyAdapter);
                frame.clearHistoryLayout.setVisibility(View.VISIBLE);
                return;
            }

            frame.historyAdapter.replaceRecords(records);
            frame.historyAdapter.notifyDataSetChanged();
            frame.clearHistoryLayout.setVisibility(View.VISIBLE);
            return;
        }

        // A null or empty list reaches the adapter unchanged and hides the bar; on the first run a
        // null list goes to the constructor as it is.
        if(frame.historyAdapter == null) {
            frame.historyAdapter = new SearchRecordAdapter(JuziApp.getAppContext(), records,
                    frame.historyChangeListener);
            frame.historyListView.setAdapter(frame.historyAdapter);
            frame.clearHistoryLayout.setVisibility(View.GONE);
            return;
        }

        frame.historyAdapter.replaceRecords(records);
        frame.historyAdapter.notifyDataSetChanged();
        frame.clearHistoryLayout.setVisibility(View.GONE);
    }
}
