/*
 * Click handler that dismisses its dialog, then checks the current tab title from TabViewManager.
 * A null or empty title shows the url_is_empty toast, and any other title opens BrowserToolbar's
 * report dialog.
 */
package com.velvotro.browser.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.TabViewManager;

final class UrlCheckClickListener implements View.OnClickListener {
    final BrowserToolbar controller;
    final CommonDialog dialog;
    UrlCheckClickListener(BrowserToolbar c, CommonDialog d) {
        controller = c;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // TextUtils.isEmpty counts both null and a zero-length title as empty.
        if (TextUtils.isEmpty(TabViewManager.getInstance().getCurrentTitle())) {
            Toast.makeText(controller.activity, R.string.url_is_empty, Toast.LENGTH_SHORT).show();
        }else {
            controller.showReportDialog();
        }
    }
}
