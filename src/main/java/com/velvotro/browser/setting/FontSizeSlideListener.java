/*
 * Saves each new range bar position as the font size setting minus one, so position 1 is stored as
 * 0, matching the dialog's plus-one start.
 */
package com.velvotro.browser.setting;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.view.RangeBar;

final class FontSizeSlideListener implements RangeBar.SlideListener {
    final FontSizeDialog dialog;

    FontSizeSlideListener(FontSizeDialog fontSizeDialog) {
        this.dialog = fontSizeDialog;
    }

    @Override
    public final void onPositionChanged(int position) {
        AppConfig.getInstance().setFontSize(position - 1);
    }
}
