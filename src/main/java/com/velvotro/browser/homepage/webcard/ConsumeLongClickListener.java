/*
 * Always returns true, consuming every long press on the web card so the WebView's own long-press
 * handling never runs.
 */
package com.velvotro.browser.homepage.webcard;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {
    final HomeWebCard card;

    ConsumeLongClickListener(final HomeWebCard card) {
        this.card = card;
    }

    @Override
    public final boolean onLongClick(final View view) {
        return true;// 消除长按事件
    }
}
