/*
 * Stores the long-pressed record's address in frame.engineUrl for SaveAndLoadHistoryTask and opens
 * the record popup anchored to the row.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SearchFrame frame;

    SearchItemLongClickListener(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        frame.engineUrl = frame.historyAdapter.getRecord(position).getSearchAddr();
        frame.showRecordPopup(view);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
