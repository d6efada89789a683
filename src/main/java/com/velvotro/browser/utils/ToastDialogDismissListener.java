package com.velvotro.browser.utils;

import android.view.View;

/**
 * The click action of ToastManager's click toast: hands the click to the caller's listener.
 */
final class ToastDialogDismissListener implements View.OnClickListener {
    final ToastManager manager;
    final View.OnClickListener listener;

    ToastDialogDismissListener(ToastManager manager, View.OnClickListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.onClick(v);
    }
}
