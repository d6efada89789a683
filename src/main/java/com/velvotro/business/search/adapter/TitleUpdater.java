/*
 * Sets the row's title text from the highlight HTML; Html.fromHtml turns the added font and bold
 * tags into styled spans.
 */
package com.velvotro.business.search.adapter;

import android.text.Html;

final class TitleUpdater implements Runnable {
    final String text;
    final TitleCallback titleView;

    TitleUpdater(TitleCallback titleView, String text) {
        this.titleView = titleView;
        this.text = text;
    }

    @Override
    public final void run() {
        titleView.titleItem.titleView.setText(Html.fromHtml(text));
    }
}
