/*
 * Runs when its ValueCallback fires and ignores the value it receives. It shows the saved toast,
 * writes the stored content to the page path plus .desc, and broadcasts that a downloading task
 * exists. SavedPageItem reads the first line of that file to find the page icon.
 */
package com.velvotro.browser.download.savedpage;

import android.content.Intent;
import android.webkit.ValueCallback;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;
import java.io.FileOutputStream;

final class SaveDescCallback implements ValueCallback {
    final String content;
    final String path;

    SaveDescCallback(String pagePathStr, String curl) {
        this.path = pagePathStr;
        this.content = curl;
    }

    @Override
    public final void onReceiveValue(Object p1) {
        ToastManager.getInstance().showTextRes(R.string.offline_web_saved);
        String descFilePath = path + ".desc";
        File descFile = new File(descFilePath);
        // Any existing .desc is deleted first, so the new content replaces it instead of mixing
        // with it.
        if (descFile.exists()) {
            FileUtils.deleteFile(descFile);
        }
        try (FileOutputStream output = new FileOutputStream(descFilePath)) {
            // Write failures are swallowed. The toast has already been shown, and the broadcast
            // below still goes out.
            output.write(content.getBytes());
        } catch (Exception e) {
        }
        Intent intent = new Intent("com.velvotro.browser.action_has_downloading_task");
        intent.putExtra("HAS_DOWNLOADING_TASK", true);
        JuziApp.getInstance().sendBroadcast(intent);
    }
}
