/*
 * Dismisses the RecommendView's current manual-entry dialog without saving. Each opening builds a
 * new dialog, so the typed text is dropped.
 */
package com.velvotro.browser.homepage.sitelist.recommand;

import android.view.View;

final class RecommendCancelListener implements View.OnClickListener {
    final RecommendView view;

    RecommendCancelListener(RecommendView view) {
        this.view = view;
    }

    public final void onClick(View view) {
        this.view.editDialog.dismiss();
    }
}
