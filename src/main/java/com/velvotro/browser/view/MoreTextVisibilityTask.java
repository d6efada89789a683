/*
 * Shows the text_more view only when invisibleTextView is taller than resultView, and hides it
 * otherwise.
 */
package com.velvotro.browser.view;

import android.view.View;

import com.velvotro.browser.R;

final class MoreTextVisibilityTask implements Runnable {

    final QrResultView view;

    MoreTextVisibilityTask(QrResultView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Example: 240 against 120 shows it; equal heights, including 0 and 0 before layout, hide
        // it.
        if (view.invisibleTextView.getHeight() > view.resultView.getHeight()) {
            (view.findViewById(R.id.text_more)).setVisibility(View.VISIBLE);
        } else {
            (view.findViewById(R.id.text_more)).setVisibility(View.GONE);
        }
    }
}
