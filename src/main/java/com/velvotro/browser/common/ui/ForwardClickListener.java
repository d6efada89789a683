/*
 * Forwards every click it receives to the bar's checkAllText view through performClick, so both
 * views run the same handler.
 */
package com.velvotro.browser.common.ui;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final CommonBottomBar3 bar;

    ForwardClickListener(CommonBottomBar3 bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View view) {
        this.bar.checkAllText.performClick();
    }
}
