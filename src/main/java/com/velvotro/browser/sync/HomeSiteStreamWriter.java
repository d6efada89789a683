/*
 * Writes each emitted InputStream to the online file path that SyncManager supplies, replacing the
 * stream with a file on disk. A value that is not an InputStream makes the cast throw.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.utils.FileUtils;

import java.io.File;
import java.io.InputStream;

final class HomeSiteStreamWriter implements io.reactivex.functions.Consumer<Object> {
    final SyncService service;

    HomeSiteStreamWriter(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object value) throws Exception {
        InputStream stream = (InputStream)value;
        SyncManager.getInstance();
        String path = SyncManager.getOnlineFilePath();
        File file = new File(path);
        FileUtils.writeStream(stream, file);
    }
}
