/*
 * Shows the copy-success toast; ResultActionHandler posts it to the main thread after putting the
 * text on the clipboard.
 */
package com.velvotro.business.zxing;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ToastManager;

final class CopyTextRunnable implements Runnable {

    final ResultActionHandler owner;

    CopyTextRunnable(ResultActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastManager.getInstance().showTextRes(R.string.copy_success);
    }
}
