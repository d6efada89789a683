/*
 * Click listener holding a SearchFrame; any click opens its engine menu by calling
 * showEngineMenu(false).
 */
package com.velvotro.browser.view;

import android.view.View;

/**
 * Opens the search engine chooser.
 */
final class EngineIconClickListener implements View.OnClickListener {

    final SearchFrame frame;

    EngineIconClickListener(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(View view) {
        frame.showEngineMenu(false);
    }
}
