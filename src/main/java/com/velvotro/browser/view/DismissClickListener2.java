/*
 * Click handler that closes the CommonDialog given at construction and takes no other action when
 * its view is tapped.
 */
package com.velvotro.browser.view;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissClickListener2 implements View.OnClickListener {
    final BrowserToolbar controller;
    final CommonDialog dialog;
    DismissClickListener2(BrowserToolbar c, CommonDialog d) {
        controller = c;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
