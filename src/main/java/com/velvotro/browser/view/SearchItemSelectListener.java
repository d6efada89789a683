/*
 * Applies a search engine chosen from the engine menu: it saves the choice, refreshes the icon,
 * reports statistics, reruns the search and closes the menu. The list position is used as the
 * engine index.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.R;
import com.velvotro.browser.manager.AppConfig;

final class SearchItemSelectListener implements AdapterView.OnItemClickListener {

    final SearchFrame frame;
    final boolean useFlag;

    SearchItemSelectListener(SearchFrame frame, boolean useFlag) {
        this.frame = frame;
        this.useFlag = useFlag;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Evaluated before setSearchEngine, so this reads the previously stored engine index.
        view.findViewById(R.id.iv_check).setVisibility(
                AppConfig.getInstance().getSearchEngine() == position ? View.VISIBLE : View.GONE);
        AppConfig.getInstance().setSearchEngine(position, true);
        AppConfig.getInstance().markSearchEngineModified();
        frame.updateEngineIcon(position);
        frame.sendEngineStatistics(position);
        frame.searchKeyAgain(useFlag);
        // isShowing guards the dismiss, so an already closed menu is left alone.
        if (frame.engineMenu.isShowing()) {
            frame.engineMenu.dismiss();
        }
    }
}
