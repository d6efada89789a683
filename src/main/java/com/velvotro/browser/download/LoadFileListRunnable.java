package com.velvotro.browser.download;

import net.lingala.zip4j.O00000o.O0000OOo;

final class LoadFileListRunnable implements Runnable {
    final OpenFileActivity activity;
    final O0000OOo fileHeader;

    LoadFileListRunnable(OpenFileActivity activity, O0000OOo fileHeader) {
        this.activity = activity;
        this.fileHeader = fileHeader;
    }

    @Override
    public final void run() {
        // The return value of resolveEntryName is not used.
        activity.resolveEntryName(fileHeader.O0000o0O());
    }
}
