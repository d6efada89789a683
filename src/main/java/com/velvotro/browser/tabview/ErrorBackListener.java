/*
 * Click handler for the error page's back button, which asks the TabViewManager singleton to go
 * back.
 */
package com.velvotro.browser.tabview;

import android.view.View;

import com.velvotro.browser.manager.TabViewManager;

final class ErrorBackListener implements View.OnClickListener {
    final TabView tabView;

    ErrorBackListener(TabView tabView) {
        this.tabView = tabView;

    }

    @Override
    public final void onClick(View v) {
        TabViewManager.getInstance().goBack();
    }

}
