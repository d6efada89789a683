package com.velvotro.browser.download;

import com.velvotro.browser.manager.ThreadManager;

final class OpenFileTask implements Runnable {
    final FileItemClickListener2 owner;
    final String filePath;

    OpenFileTask(FileItemClickListener2 owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        // Extraction runs on the calling thread (the IO thread). Only opening the resulting temp
        // file is handed to the main thread, where a null result shows the open error.
        String tmpFile = OpenFileActivity.extractRarEntry(owner.activity.filePath, filePath,
                owner.activity.tempDir);
        ThreadManager.postMain(new OpenExtractedFileRunnable(this, tmpFile));
    }
}
