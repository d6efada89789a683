/*
 * Runs when the painter canvas reports a finished save. It shows a toast for 3000 ms with the
 * success text followed by the saved path, then finishes the host listener's activity.
 */
package com.velvotro.browser.cropedit;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ToastManager;

import org.cyberio.apps.pp.PainterCanvas;

/**
 * Save success callback for file save result.
 */
final class SaveSuccessCallback implements PainterCanvas.SavedCallback {

    final SaveDialogClickListener host;
    final String savedPath;

    SaveSuccessCallback(SaveDialogClickListener host, String savedPath) {
        this.host = host;
        this.savedPath = savedPath;
    }

    @Override
    public void onSaved() {
        // The path is appended straight after the string resource text; no separator is added
        // here.
        ToastManager.getInstance().showTextWithDuration(
                host.activity.getString(R.string.save_success) + savedPath, 3000);
        host.activity.finish();
    }
}
