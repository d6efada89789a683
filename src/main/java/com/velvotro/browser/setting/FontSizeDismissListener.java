/*
 * Closes the font size dialog when the done button is clicked; the slide listener has already
 * saved each chosen size.
 */
package com.velvotro.browser.setting;

import android.view.View;

final class FontSizeDismissListener implements View.OnClickListener {
    final FontSizeDialog dialog;

    FontSizeDismissListener(FontSizeDialog fontSizeDialog) {
        this.dialog = fontSizeDialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
