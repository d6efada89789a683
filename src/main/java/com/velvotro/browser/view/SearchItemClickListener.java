/*
 * Opens a tapped history row: an address that is a URL goes through unchanged, and any other text
 * becomes a search engine URL.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.utils.EngineColorUtils;
import com.velvotro.browser.utils.UrlUtils;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchFrame frame;

    SearchItemClickListener(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String recordAddr = frame.historyAdapter.getRecord(position).getSearchAddr();
        String searchAddr;
        if (!UrlUtils.isUrl(recordAddr)) {
            JuziApp.getAppContext();
            searchAddr = EngineColorUtils.toSearchUrl(recordAddr);
        } else {
            searchAddr = recordAddr;
        }
        frame.submitSearch(searchAddr, false);
    }
}
