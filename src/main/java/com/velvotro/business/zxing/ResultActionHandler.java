/*
 * Carries out the actions offered by the result view: search loads the normalized text in a
 * browser tab, copy puts it on the clipboard, and return behaves like the back key. Search and
 * copy both finish the scanner.
 */
package com.velvotro.business.zxing;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.callback.TextListener;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.EngineColorUtils;

final class ResultActionHandler implements TextListener {

    final CaptureActivity activity;

    ResultActionHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearch(String url) {
        TabViewManager manager = TabViewManager.getInstance();
        JuziApp.getAppContext();
        manager.loadUrl(EngineColorUtils.normalizeUrl(url), 4);
        activity.finish();
    }

    @Override
    public final void onCopy(String resultString) {
        ClipboardManager clipboardManager = (ClipboardManager) JuziApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Empty text is neither copied nor followed by a toast, but the scanner still closes
        // below.
        if (!TextUtils.isEmpty(resultString)) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, resultString));
            ThreadManager.postMain(new CopyTextRunnable(this));
        }

        activity.finish();
    }

    @Override
    public final void onReturn() {
        // Goes through onBackPressed, which hides a shown result view and restarts the preview
        // instead of closing the screen.
        activity.onBackPressed();
    }
}
