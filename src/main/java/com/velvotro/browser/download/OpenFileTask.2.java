package com.velvotro.browser.download;

import com.velvotro.browser.manager.ThreadManager;

final class OpenFileTask implements Runnable {
    final String filePath;

    final FileItemClickListener2 owner;

    OpenFileTask(FileItemClickListener2 owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        // Extraction runs on the calling thread. Only opening the resulting temp file is handed to
        // the main thread.
        String tmpFile = OpenFileActivity.extractToTempFile(owner.activity.sourceFile, filePath,
                owner.activity.openOptions);
        ThreadManager.postMain(new OpenExtractedFileRunnable(this, tmpFile));
    }
}
