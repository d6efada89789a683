/*
 * Keeps the adapter's path-keyed checkedItems in step with one row's checkbox and reports the
 * resulting selection state to the adapter's SelectionListener.
 */
package com.velvotro.browser.download.model;

import android.widget.CompoundButton;

final class UncompressCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UncompressAdapter adapter;
    final UncompressInfo item;

    UncompressCheckListener(UncompressAdapter adapter, UncompressInfo i) {
        this.adapter = adapter;
        item = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 选中
            if (!adapter.checkedItems.containsKey(item.getPath())) {
                adapter.checkedItems.put(item.getPath(), item);
            }

            // With 5 rows and 5 checked it reports (true, true); with fewer checked it reports
            // (true, false).
            if (adapter.getCount() != 0 && adapter.getCount() == adapter.checkedItems.size()) {
                adapter.callback.updateSelectState(true, true);
            } else {
                adapter.callback.updateSelectState(true, false);
            }
        } else {
            // 非选中
            if (adapter.checkedItems.containsKey(item.getPath())) {
                adapter.checkedItems.remove(item.getPath());
            }

            // Unchecking the last selected of 5 rows fires both calls: (true, false) here, because
            // 0 != 5, and then (false, false) below, so the empty state arrives last.
            if (adapter.getCount() != 0 && adapter.getCount() != adapter.checkedItems.size()) {
                adapter.callback.updateSelectState(true, false);
            }

            if (adapter.checkedItems.isEmpty()) {
                adapter.callback.updateSelectState(false, false);
            }
        }
    }
}
