package com.velvotro.browser.sync;

import com.velvotro.browser.utils.FileUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Writes the downloaded home-site file to HomeSiteSyncManager's online file (SyncService's
 * counterpart of StreamToFileConsumer).
 */
final class HomeSiteFileWriter implements io.reactivex.functions.Consumer<Object> {
    final SyncService service;

    HomeSiteFileWriter(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object value) throws Exception {
        FileUtils.copy((InputStream) value, new File(HomeSiteSyncManager.getOnlineFilePath()));
    }
}
