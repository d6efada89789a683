/*
 * Asks for confirmation before all search history is cleared. The OK and cancel listeners get this
 * object and the dialog, so they can dismiss it and reach the frame.
 */
package com.velvotro.browser.view;

import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;

final class ClearHistoryClickListener implements View.OnClickListener {

    final SearchFrame frame;

    ClearHistoryClickListener(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(View v) {
        // A new dialog is built and shown on each click.
        CommonDialog dialog = new CommonDialog(frame.getContext(),
                (frame.getContext()).getString(R.string.tips),
                (frame.getContext()).getString(R.string.clear_all));
        dialog.setCancelButton((frame.getContext()).getString(R.string.cancel), new DialogCancelClickListener(this, dialog));
        dialog.setOkButton((frame.getContext()).getString(R.string.ok), new DialogConfirmClickListener(this, dialog));
        dialog.show();
    }
}
