/*
 * Sets the row's summary text from the highlight HTML; Html.fromHtml turns the added font and bold
 * tags into styled spans.
 */
package com.velvotro.business.search.adapter;

import android.text.Html;

final class SummaryUpdater implements Runnable {
    final String text;
    final SummaryCallback summaryView;

    SummaryUpdater(SummaryCallback summaryView, String text) {
        this.summaryView = summaryView;
        this.text = text;
    }

    @Override
    public final void run() {
        summaryView.summaryItem.summaryView.setText(Html.fromHtml(text));
    }
}
